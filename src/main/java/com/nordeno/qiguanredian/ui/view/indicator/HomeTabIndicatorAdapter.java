/*
 * Supplies a MagicIndicator CommonNavigator with tab titles and a sliding line. getTitleView
 * builds one TitleView per title, and a click on it moves the ViewPager; getIndicator builds a
 * LineIndicator in the selected color. While pages scroll, the navigator calls the title views'
 * enter and leave callbacks and the indicator's onPageScrolled, which produces the color blend and
 * the moving line. refreshData swaps the titles and calls notifyDataSetChanged so the navigator
 * rebuilds.
 */
package com.nordeno.qiguanredian.ui.view.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.nordeno.qiguanredian.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道Tab：文字随翻页渐变颜色，下面一条短线跟着移动，点击切换到对应页
 */
public class HomeTabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Titles are copied into this list, so later changes to the caller's list have no effect until
     * refreshData is called.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final int mNormalColor;
    private final int mSelectedColor;
    /**
     * Protected so a subclass can clear it; once it is null, tab clicks do nothing.
     */
    protected ViewPager mViewPager;

    public HomeTabIndicatorAdapter(List<String> titles, Context context, ViewPager viewPager) {
        // Null titles give an empty tab bar with a count of 0.
        if (titles != null) {
            mTitles.addAll(titles);
        }
        // Both colors are resolved once here and handed to every title view and to the indicator.
        mNormalColor = ContextCompat.getColor(context, R.color.base_tab_text_normal);
        mSelectedColor = ContextCompat.getColor(context, R.color.base_tab_text_selected);
        mViewPager = viewPager;
    }

    /**
     * 换成新的Tab标题并重建
     */
    public void refreshData(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        TitleView titleView = new TitleView(context, mNormalColor, mSelectedColor);
        titleView.setText(mTitles.get(index));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // The click only moves the pager; the title colors and the line follow from
                    // the pager's scroll callbacks.
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return new LineIndicator(context, mSelectedColor);
    }

    /**
     * Tab文字：选中色和普通色之间按翻页进度渐变
     */
    static class TitleView extends AppCompatTextView implements IPagerTitleView {
        private final ArgbEvaluator mEvaluator = new ArgbEvaluator();
        private final int mNormalColor;
        private final int mSelectedColor;

        TitleView(Context context, int normalColor, int selectedColor) {
            super(context);
            mNormalColor = normalColor;
            mSelectedColor = selectedColor;
            // 10 dp of horizontal padding converted to pixels, for example 30 px at density 3.
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setSingleLine();
            setTextColor(normalColor);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            setTextColor(mSelectedColor);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            setTextColor(mNormalColor);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            // ArgbEvaluator blends each color channel: leavePercent 0 gives the selected color, 1
            // gives the normal color, and 0.5 gives the midpoint.
            setTextColor((Integer) mEvaluator.evaluate(leavePercent, mSelectedColor, mNormalColor));
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            // The mirror of onLeave: enterPercent 0 gives the normal color and 1 gives the
            // selected color.
            setTextColor((Integer) mEvaluator.evaluate(enterPercent, mNormalColor, mSelectedColor));
        }
    }

    /**
     * Tab下面的短线，随翻页在两个标题之间平移
     */
    static class LineIndicator extends View implements IPagerIndicator {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mRect = new RectF();
        private final float mLineWidth;
        private final float mLineHeight;
        /**
         * Filled by the navigator with one entry per title; the reference is replaced, not copied.
         */
        private List<PositionData> mPositions = new ArrayList<>();
        /**
         * -1 means no scroll position has arrived yet, so onDraw draws nothing before the first
         * onPageScrolled.
         */
        private float mCenterX = -1;

        LineIndicator(Context context, int color) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            mLineWidth = 20 * density;
            mLineHeight = 3 * density;
            mPaint.setColor(color);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (mPositions.isEmpty()) {
                return;
            }
            // Both indexes are clamped, so on the last page next equals current and the line stays
            // on the last tab.
            PositionData current = mPositions.get(Math.min(position, mPositions.size() - 1));
            PositionData next = mPositions.get(Math.min(position + 1, mPositions.size() - 1));
            // Linear blend between tab centers: with centers at 100 and 200 and an offset of 0.25,
            // the line centers at 125.
            mCenterX = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPositionDataProvide(List<PositionData> dataList) {
            mPositions = dataList;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mCenterX < 0) {
                return;
            }
            // The line is 20 dp wide and centered on mCenterX, 3 dp tall at the bottom edge; a
            // corner radius of half the height rounds its ends.
            mRect.set(mCenterX - mLineWidth / 2, getHeight() - mLineHeight, mCenterX + mLineWidth / 2, getHeight());
            canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
        }
    }
}
