/*
 * Loads the video column list from the network, drops every entry titled "评论", and passes the
 * remaining beans and their titles to the VideoFragment. requestNetFromTabData runs the request
 * through RxSchedulers.io_main. On success it filters the list in place, then calls getTabTitles
 * to build a title list in the same order.
 */
package com.nordeno.qiguanredian.presenter;

import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.net.repository.VideoRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.fragment.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class NewVideoFragmentPresenter {

    /**视频Fragment内容*/
    public VideoFragment mVideoFragment;

    public NewVideoFragmentPresenter(VideoFragment videoFragment) {
        mVideoFragment = videoFragment;
    }

    /**从网络上，获取tab数据*/
    public void requestNetFromTabData() {
        HttpHelper.getInstance().get().create(VideoRepository.class).getVideoColumn()
                .compose(RxSchedulers.<List<HomeTabBean>>io_main())
                .subscribe(new HttpListener<List<HomeTabBean>>() {
                    @Override
                    protected void onSuccess(List<HomeTabBean> data) {
                        //过滤掉 标题为 评论的数据
                        for (int i = 0; i < data.size(); i++) {
                            // getTitle() must not be null here, or equals throws a
                            // NullPointerException.
                            if (data.get(i).getTitle().equals("评论")) {
                                data.remove(i);
                                // remove shifts later items left, so the index steps back to
                                // re-check the same slot; e.g. adjacent "评论" items at 2 and 3 are
                                // both removed.
                                i--;
                            }
                        }

                        // The beans and titles match by index because the titles are built from
                        // the filtered list.
                        mVideoFragment.updateTabs(data, getTabTitles(data));
                    }
                });
    }

    /**从HomeTabBean中获取List<String>类型的tabTitles*/
    public List<String> getTabTitles(List<HomeTabBean> tabBeanList) {
        // Keeps input order; an empty input gives an empty list.
        List<String> tabTitles = new ArrayList<>();
        for (HomeTabBean b : tabBeanList) {
            tabTitles.add(b.getTitle());
        }
        return tabTitles;
    }

}
