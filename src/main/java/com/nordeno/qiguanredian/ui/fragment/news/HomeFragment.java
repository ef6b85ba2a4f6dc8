/*
 * Builds the home screen: a swipeable set of tab pages with a scrolling tab strip above it and a
 * vertically rotating notice banner. initView creates the presenter and wires the pager and
 * indicator with empty data; initData then asks the presenter for tab data and fetches notices.
 * updateUI takes a tab list and refreshes both adapters together. Tapping the relative layout
 * repeats both requests, and refresh forwards to whichever page is current.
 */
package com.nordeno.qiguanredian.ui.fragment.news;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.NoticeListBean;
import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.presenter.NewsFragmentPresenter;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.news.search.SearchActivity;
import com.nordeno.qiguanredian.ui.adapter.HomeViewPagerAdapter;
import com.nordeno.qiguanredian.ui.adapter.NoticeBannerAdapter;
import com.nordeno.qiguanredian.ui.adapter.bean.NoticeBannerItem;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.ui.view.VerticalBannerView;
import com.nordeno.qiguanredian.ui.view.indicator.HomeTabIndicatorAdapter;
import com.nordeno.qiguanredian.utils.TaskUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeFragment extends BaseFragment {

    /**
     * View fields are filled by HomeFragment_ViewBinding and set to null on unbind.
     */
    VerticalBannerView mNoticeBanner;
    TextView mTvSearch;
    ViewPager mVpViewpager;
    View mIvAdd;
    MagicIndicator mMagicIndicator;
    RelativeLayout relativeLayout;
    private HomeViewPagerAdapter mViewPagerAdapter;
    private HomeTabIndicatorAdapter mTabIndicatorAdapter;
    private NewsFragmentPresenter mPresenter;
    Unbinder unbinder;

    public HomeFragment() {

    }

    @Override
    protected View getContentView() {
        return inflatLayout(R.layout.fragment_home);
    }

    @Override
    protected void initView() {
        super.initView();
        // Created here because the tab request in initData goes through mPresenter and would fail
        // on null.
        mPresenter = new NewsFragmentPresenter(this);
        initViewPager();
        initIndicator();
        // 点击后重新加载公告和标签
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getNoticeLists();
                initTabIndecater();
            }
        });
    }

    private void initViewPager() {
        // Child fragment manager, since the pages are fragments nested inside this one.
        mViewPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
        mVpViewpager.setAdapter(mViewPagerAdapter);
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Pivot 0.8 keeps the selected tab scrolled to about 80% of the strip's width rather than
        // centred.
        commonNavigator.setScrollPivotX(0.8f);
        // Starts with no titles; refreshData in updateUI supplies them later.
        mTabIndicatorAdapter = new HomeTabIndicatorAdapter(null, getActivity(), mVpViewpager);
        commonNavigator.setAdapter(mTabIndicatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Makes the indicator follow the pager's scrolling and page selection.
        ViewPagerHelper.bind(mMagicIndicator, mVpViewpager);
    }

    @Override
    protected void initData() {
        super.initData();
        initTabIndecater();
        getNoticeLists();
    }


    private void initTabIndecater() {
        mPresenter.requestNetFromTabData();
    }


    public void onClickSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }


    /**
     * Hides the tab strip when there is exactly one tab; zero or several tabs leave it visible.
     * The titles go to the indicator and the beans to the pager, so the two lists are expected to
     * line up. beanList must not be null.
     */
    public void updateUI(List<HomeTabBean> beanList, List<String> sortTypes) {

        if (beanList.size() == 1) {
            mMagicIndicator.setVisibility(View.GONE);
        } else {
            mMagicIndicator.setVisibility(View.VISIBLE);
        }
        mTabIndicatorAdapter.refreshData(sortTypes);
        mViewPagerAdapter.refresh(beanList);
        // Keeps every page alive: with 4 tabs the limit is 4, so no page is destroyed when swiping
        // away; an empty list gives 0, which ViewPager raises to its minimum of 1.
        mVpViewpager.setOffscreenPageLimit(beanList.size());

    }

    public void onClickAdd() {
    }

    public void onClickTask() {
        checkLogin(new BaseActivity.CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                // Runs only when checkLogin reports a logged-in user; a failed login does nothing.
                TaskUtils.chest(getBaseActivity());
            }

            @Override
            public void loginFailed() {

            }
        });
    }

    public void refresh() {
        // Both checks guard against calls before initViewPager has run or before any page has been
        // shown.
        if (mViewPagerAdapter != null && mViewPagerAdapter.getCurrentFragment() != null) {
            mViewPagerAdapter.getCurrentFragment().autoRefresh();
        }
    }

    /**
     * Reused across reloads: cleared and refilled only when a response has at least one notice.
     */
    List<NoticeBannerItem> mNotices = new ArrayList<NoticeBannerItem>();

    private void getNoticeLists() {
        HashMap<String, Object> map = new HashMap<>();
        // Asks for the first page only.
        map.put("pageNum", 1);

        HttpHelper.getInstance().get().create(LoginRepository.class)
                .getNoticeURL(map)
                .compose(RxSchedulers.<NoticeListBean>io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NoticeListBean>() {
                    @Override
                    public void accept(NoticeListBean noticeList) throws Exception {
                        // Only status 1 counts; any other status or an empty body leaves the
                        // banner showing what it had.
                        if (noticeList.getStatus() == 1) {
                            if (noticeList != null && noticeList.getBody() != null && noticeList.getBody().size() > 0) {
                                mNotices.clear();
                                for (int i = 0; i < noticeList.getBody().size(); i++) {
                                    String noticTitle = noticeList.getBody().get(i).getNoticeTitle();
                                    // Only the title is shown; the second field is always an empty
                                    // string here.
                                    NoticeBannerItem model = new NoticeBannerItem(noticTitle, "");
                                    mNotices.add(model);
                                }
                                // A new adapter is built on every successful load and the banner
                                // is restarted with it.
                                NoticeBannerAdapter mAdapter = new NoticeBannerAdapter(getActivity(), mNotices);
                                mNoticeBanner.setAdapter(mAdapter);
                                mNoticeBanner.start();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

}
