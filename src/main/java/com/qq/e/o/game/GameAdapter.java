/*
 * Binds a list of GameInfo entries to grid cells that show an icon, a name and a player count, and
 * opens HXADActivityGame when a cell is tapped. Each tap first records the game with
 * GameReport.saveGameData so it appears among recent games, then passes the game's url, id and
 * script as intent extras. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.qq.e.o.game;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.qq.e.o.domain.model.GameInfo;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.Utils;

import java.util.List;
import java.util.Locale;

public class GameAdapter extends BaseAdapter {
	private Context context;
	private List<GameInfo> dataList;
	private AQuery mAQuery;

	GameAdapter(Context context, List<GameInfo> dataList){
		this.context = context;
		this.dataList = dataList;

		// One AQuery is created per adapter and reused for every text binding.
		mAQuery = new AQuery(this.context);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		View v;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Layout and view ids are looked up by resource name at runtime through
			// Utils.getIdByName; inflating with parent and false takes layout params from the grid
			// without attaching the view.
			v = LayoutInflater.from(context).inflate(Utils.getIdByName(context,"hx_item_game","layout"),parent,false);
			mHolder.ivGameIcon = (ImageView)v.findViewById(Utils.getIdByName(context,"iv_game_icon","id"));
			mHolder.tvName = (TextView)v.findViewById(Utils.getIdByName(context,"tv_name","id"));
			mHolder.tvPeople = (TextView)v.findViewById(Utils.getIdByName(context,"tv_people","id"));
			v.setTag(mHolder);
		}else{
			v = convertView;
			mHolder = (ViewHolder) v.getTag();
		}

		final GameInfo itemBean = dataList.get(position);
		String iconUrl = itemBean.getGiu();
		String name = itemBean.getGn();
		// The player count is shown in units of ten thousand using integer division, so 123456
		// becomes 12 and anything under 10000 shows 0. The format always yields text, so the
		// isEmpty check below always passes.
		String people = String.format(Locale.CHINA,"%dW人在玩",itemBean.getGun()/10000);

		// An empty icon URL or name skips binding, so a recycled cell then keeps whatever its
		// previous game set.
		if(!TextUtils.isEmpty(iconUrl)){
			HXADTool.URLImageBitmapAsync(context,mHolder.ivGameIcon,iconUrl,true);
		}
		if(!TextUtils.isEmpty(name)){
			mAQuery.id(mHolder.tvName).text(name);
		}
		if(!TextUtils.isEmpty(people)){
			mAQuery.id(mHolder.tvPeople).text(people);
		}

		// A new listener is set on every bind so that the click captures this position's itemBean.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The game is saved before the activity starts, so the list screen's onResume
				// refresh shows it in the recent section.
				GameReport.saveGameData(context, itemBean);

				Intent intent = new Intent(context,HXADActivityGame.class);
				intent.putExtra("url",itemBean.getGu());
				intent.putExtra("id",itemBean.getGd());
				intent.putExtra("js",itemBean.getGjs());
				context.startActivity(intent);
			}
		});

		return v;
	}

	/**
	 * Caches the three child views found at inflation so rebinding needs no findViewById.
	 */
	static class ViewHolder {
		ImageView ivGameIcon;
		TextView tvName;
		TextView tvPeople;
	}
}
