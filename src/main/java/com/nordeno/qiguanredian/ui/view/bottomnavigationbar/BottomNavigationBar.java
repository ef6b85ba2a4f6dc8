/*
 * A horizontal bar with one equal-width item for each BottomNavigationEntity. setEntities rebuilds
 * the items and leaves none selected. Tapping an unselected item calls setCurItem, which restyles
 * the old and new items and reports onItemSelect; tapping the current item reports
 * onItemDoubleClick. mEntities and mItemViews share indexes, and updateItem relies on that.
 */
package com.nordeno.qiguanredian.ui.view.bottomnavigationbar;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：各项平分宽度；点击未选中的项切换过去，再点一次当前项算双击
 */
public class BottomNavigationBar extends LinearLayout {

    private final List<BottomNavigationEntity> mEntities = new ArrayList<>();
    private final List<View> mItemViews = new ArrayList<>();
    private OnItemSelectListener mListener;
    /**
     * -1 means nothing is selected, which is the state after setEntities until setCurItem runs.
     */
    private int mCurItem = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setEntities(List<BottomNavigationEntity> entities) {
        removeAllViews();
        mEntities.clear();
        mItemViews.clear();
        mCurItem = -1;
        mEntities.addAll(entities);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mEntities.size(); i++) {
            View item = inflater.inflate(R.layout.item_bottom_navigation, this, false);
            // A width of 0 with weight 1 shares the width equally, for example 100 px each for
            // four items on a 400 px bar.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            ((TextView) item.findViewById(R.id.tv_nav_text)).setText(mEntities.get(i).getText());
            // A final copy of the loop index, so each click listener captures its own item
            // position.
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared with mCurItem at click time, so the same item counts as a selection
                    // the first time and as a double click after that.
                    if (index == mCurItem) {
                        if (mListener != null) {
                            mListener.onItemDoubleClick(index);
                        }
                    } else {
                        setCurItem(index);
                    }
                }
            });
            addView(item, params);
            mItemViews.add(item);
            // Every item starts with unselected styling; a selection only appears after
            // setCurItem.
            updateItem(i, false);
        }
    }

    public void setOnItemClickListener(OnItemSelectListener listener) {
        mListener = listener;
    }

    /**
     * 选中第index项并回调 onItemSelect
     */
    public void setCurItem(int index) {
        // An index out of range is ignored, and so is any call before setEntities has filled the
        // list.
        if (index < 0 || index >= mItemViews.size()) {
            return;
        }
        // Skipped when nothing is selected; passing the current index again still reports
        // onItemSelect, because there is no guard against repeats.
        if (mCurItem >= 0) {
            updateItem(mCurItem, false);
        }
        mCurItem = index;
        updateItem(index, true);
        if (mListener != null) {
            mListener.onItemSelect(index);
        }
    }

    private void updateItem(int index, boolean selected) {
        View item = mItemViews.get(index);
        BottomNavigationEntity entity = mEntities.get(index);
        ((ImageView) item.findViewById(R.id.iv_nav_icon)).setImageResource(
                selected ? entity.getSelectedIconRes() : entity.getUnselectedIconRes());
        ((TextView) item.findViewById(R.id.tv_nav_text)).setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.base_nav_text_selected : R.color.base_nav_text_normal));
        // Sets the selected state so that state-based drawables in the item layout follow as well.
        item.setSelected(selected);
    }

    public interface OnItemSelectListener {
        void onItemSelect(int index);

        void onItemDoubleClick(int index);

        void onCenterIconClick();
    }
}
