/*
 * Loads the news column list and gives the home fragment at most one tab. That tab is the first
 * column, kept only when its enabled name is "是". getTabTitles builds the matching title list in
 * the same order for updateUI.
 */
package com.nordeno.qiguanredian.presenter;

import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.fragment.news.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPresenter {

    /**新闻Fragment内容*/
    public HomeFragment mNewsFragment;

    public NewsFragmentPresenter(HomeFragment appHomeFragment) {
        mNewsFragment = appHomeFragment;
    }

    /**从网络上，获取tab数据*/
    public void requestNetFromTabData() {
        HttpHelper.getInstance().get().create(NewsRepository.class).getNewsColumn()
                .compose(RxSchedulers.<List<HomeTabBean>>io_main())
                .subscribe(new HttpListener<List<HomeTabBean>>() {
                    @Override
                    protected void onSuccess(List<HomeTabBean> data) {
                        // A null or empty list is skipped, so the fragment keeps its current tabs.
                        if (data == null || data.isEmpty()) {
                            return;
                        }

                        // 只保留第一个栏目，且仅在其为启用状态时
                        List<HomeTabBean> newBeans = new ArrayList<>();

                        // getEnabledName() must not be null, or equals throws.
                        if (data.get(0).getEnabledName().equals("是")) {
                            newBeans.add(data.get(0));
                        }
                        // This runs whether or not the first column was kept; when it was kept,
                        // the same object is in newBeans, so the fragment sees column id "1".
                        if (data.get(0).getTitle().equals("推荐")) {
                            data.get(0).setColumnId("1");
                        }

                        // If the first column is not enabled, updateUI receives two empty lists,
                        // unlike the null or empty case above, which skips the call.
                        mNewsFragment.updateUI(newBeans, getTabTitles(newBeans));
                    }
                });
    }

    /**从HomeTabBean中获取List<String>类型的tabTitles*/
    public List<String> getTabTitles(List<HomeTabBean> tabBeanList) {
        // Same order as the input; an empty input gives an empty list.
        List<String> tabTitles = new ArrayList<>();
        for (HomeTabBean b : tabBeanList) {
            tabTitles.add(b.getTitle());
        }
        return tabTitles;
    }


}
