/*
 * Wires HomeFragment's views and click handlers from its layout and undoes it all on unbind. The
 * constructor looks up each required view, stores it in the fragment's fields and attaches
 * debounced listeners that forward to onClickAdd, onClickSearch and onClickTask. It keeps the
 * three clickable views itself so unbind can strip their listeners after nulling the fragment's
 * fields.
 */
package com.nordeno.qiguanredian.ui.fragment.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.view.VerticalBannerView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Held only so unbind can remove the listeners; ll_search and tv_lingqu have no matching
     * fragment field.
     */
    private View addView;
    private View searchView;
    private View taskView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
        target.mVpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'mVpViewpager'", ViewPager.class);
        View view;
        // Throws IllegalStateException, naming the field and method in the message, if the layout
        // lacks R.id.iv_add.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClickAdd'");
        target.mIvAdd = view;
        addView = view;
        // Debounced: after one click, further clicks are ignored until the main thread's next
        // posted turn, so a double tap calls onClickAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAdd();
            }
        });
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        target.mNoticeBanner = Utils.findRequiredViewAsType(source, R.id.banner_01, "field 'mNoticeBanner'", VerticalBannerView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClickSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lingqu, "method 'onClickTask'");
        taskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTask();
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSearch = null;
        target.mVpViewpager = null;
        target.mIvAdd = null;
        target.mMagicIndicator = null;
        target.mNoticeBanner = null;
        target.relativeLayout = null;

        // Removing the listeners drops the anonymous classes' reference to the fragment, so the
        // views no longer keep it reachable.
        addView.setOnClickListener(null);
        addView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        taskView.setOnClickListener(null);
        taskView = null;
    }
}
