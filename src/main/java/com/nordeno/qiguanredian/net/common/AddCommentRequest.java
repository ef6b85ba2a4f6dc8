/*
 * Sends a new comment for an article or video. The request is built from a two-key parameter map,
 * runs through the shared scheduler transformer and is tied to the page's lifecycle. The result
 * goes only to the listener.
 */
package com.nordeno.qiguanredian.net.common;

import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.net.repository.CommentRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 发表评论
 */
public class AddCommentRequest {

    /**
     * @param activity  发起请求的页面，页面结束时请求随之取消
     * @param contentId 文章或视频id
     * @param comment   评论内容
     */
    public static void addComment(RxAppCompatActivity activity, String contentId, String comment,
                                  HttpListener<ResEmpty> listener) {
        // The map keys must match what the comment endpoint expects: contentId and content.
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("content", comment);
        // bindToLifecycle comes after the scheduler transformer, so the stream ends with the page;
        // the listener then gets no result.
        HttpHelper.getInstance().get().create(CommentRepository.class)
                .commentAdd(params)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(listener);
    }
}
