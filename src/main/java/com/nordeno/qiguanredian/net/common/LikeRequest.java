/*
 * Two fire-and-forget calls with no lifecycle binding, so each runs to the end even after the
 * calling page closes. readNews reuses the detail endpoint and throws the content away.
 * likeComment toggles a like.
 */
package com.nordeno.qiguanredian.net.common;

import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.repository.CommentRepository;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Function;

/**
 * 点赞评论、记录阅读
 */
public class LikeRequest {

    /**
     * 添加浏览记录：服务器在给出文章详情时记下这次阅读（我的足迹），这里只把结果状态交给监听
     */
    public static void readNews(String articleId, HttpListener<ResEmpty> listener) {
        // The detail endpoint takes the id under the key cid, not contentId.
        Map<String, Object> params = new HashMap<>();
        params.put("cid", articleId);
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getNewsDetail(params)
                .map(new Function<BaseResultEntity<ResNewsDetailBean>, BaseResultEntity<ResEmpty>>() {
                    @Override
                    public BaseResultEntity<ResEmpty> apply(BaseResultEntity<ResNewsDetailBean> entity) {
                        // A null body is fine, since ResEmpty listeners have no data to read.
                        return new BaseResultEntity<>(entity.getStatus(), entity.getMsg(), null);
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(listener);
    }

    /**
     * 点赞 / 取消点赞评论（同一个接口，服务器切换状态）
     */
    public static void likeComment(long commentId, HttpListener<ResEmpty> listener) {
        // Passed as a long, so the map holds a boxed Long.
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        HttpHelper.getInstance().get().create(CommentRepository.class)
                .commentCollect(params)
                .compose(RxSchedulers.io_main())
                .subscribe(listener);
    }
}
