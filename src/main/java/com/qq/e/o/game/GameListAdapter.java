/*
 * Feeds the game list screen with one row per Hxms section, each showing the section title and a
 * nested HxGridView backed by a new GameAdapter over that section's games. Binding row 0 also
 * loads the list ad into that row's container, as a banner or native ad depending on the type
 * configured for LIST_NATIVE, and preloads the full-screen and reward ads. refresh swaps in a new
 * section list and redraws.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADManager;
import com.qq.e.o.domain.model.GameInfo;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.simpl.HxGridView;
import com.qq.e.o.utils.Utils;

import java.util.List;

public class GameListAdapter extends BaseAdapter {
    private Context context;
    private List<Hxms> dataList;

    public GameListAdapter(Context context, List<Hxms> dataList){
        this.context = context;
        this.dataList = dataList;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder mHolder;

        if (convertView == null) {
            mHolder = new ViewHolder();
            // Inflated with a null parent, so the row root's own layout params from the XML are
            // not applied.
            v = LayoutInflater.from(context).inflate(Utils.getIdByName(context,"hx_item_game_list","layout"),null);
            mHolder.tvTitle = (TextView)v.findViewById(Utils.getIdByName(context,"tv_title","id"));
            mHolder.gvGame = (HxGridView)v.findViewById(Utils.getIdByName(context,"gv_game","id"));
            mHolder._fl_native_ad = (FrameLayout)v.findViewById(Utils.getIdByName(context,"_fl_native_ad","id"));
            v.setTag(mHolder);
        }else{
            v = convertView;
            mHolder = (ViewHolder) v.getTag();
        }

        // Ad work is tied to position 0, so it runs again each time the first row is bound, such
        // as after scrolling back to it or after refresh.
        if(position == 0) {
            gameListNativePos(mHolder);
        }

        Hxms hxms = dataList.get(position);
        mHolder.tvTitle.setText(hxms.getMn());

        List<GameInfo> infos = hxms.getGs();
        // A new GameAdapter is built on every bind, including when a recycled row is reused.
        GameAdapter adapter = new GameAdapter(context,infos);
        mHolder.gvGame.setAdapter(adapter);

        return v;
    }

    /**
     * 游戏列表中展示广告
     */
    private void gameListNativePos(ViewHolder mHolder) {
        // Types other than banner and native leave the container empty, but video preloading below
        // still runs.
        int adPosAndType = HXADGameH5.getInstance().getAdPosAndType(HXADGameH5.AD_POS.LIST_NATIVE);
        if(adPosAndType == HXADConfig.AD_TYPE.BANNER) {
            // Casts context to Activity, so the adapter has to be built with an Activity context,
            // as HXADActivityGameList does.
            HXADManager.getInstance().loadBannerAD((Activity) context, mHolder._fl_native_ad, 0, null, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
        }else if(adPosAndType == HXADConfig.AD_TYPE.NATIVE) {
            HXADManager.getInstance().loadNativeAD((Activity) context, mHolder._fl_native_ad, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
        }

        // 预加载视频（插屏或激励视频）广告
        preloadVideoAD();
    }

    private void preloadVideoAD() {
        HXADGameH5.getInstance().loadFullScreenAD((Activity) context);//插屏/全屏广告预加载
        HXADGameH5.getInstance().loadRewardAD((Activity) context);//激励视频预加载
    }

    static class ViewHolder {
        TextView tvTitle;
        HxGridView gvGame;

        FrameLayout _fl_native_ad;//游戏列表广告容器
    }

    /**
     * A null list is ignored and the current data stays; otherwise the reference is replaced and
     * notifyDataSetChanged rebinds visible rows.
     */
    public void refresh(List<Hxms> list) {
        if(list != null) {
            this.dataList = list;
            this.notifyDataSetChanged();
        }
    }

}
