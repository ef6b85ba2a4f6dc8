/*
 * Toggles the collected state of an article or video with one request. It is tied to the page
 * lifecycle, so the listener gets nothing once the page is gone.
 */
package com.nordeno.qiguanredian.net.common;

import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏 / 取消收藏文章或视频（同一个接口，服务器切换状态）
 */
public class CollectRequest {

    /**
     * The listener receives only the status and no new state, so the caller has to flip its own
     * collected flag on success.
     */
    public static void collectNews(RxAppCompatActivity activity, String contentId,
                                   HttpListener<ResEmpty> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .collectNews(params)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(listener);
    }
}
