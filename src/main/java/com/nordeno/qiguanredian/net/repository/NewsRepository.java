/*
 * Declares Retrofit endpoints for article lists, columns, details, comments, collections and
 * reading history. Reads are GETs whose Map is expanded into query parameters by QueryMap, so a
 * null map, key or value makes Retrofit throw before any request is sent; only collectNews posts
 * its map as a form body. Paged lists come wrapped as BasePageEntity inside BaseResultEntity,
 * while plain lists arrive as a List.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.ContentTastTimeBean;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NewsRepository {
    //获取新闻列表
    @GET("/api/article/list")
    Observable<BaseResultEntity<BasePageEntity<HomeInfoBean>>> getNewsList(@QueryMap Map<String, Object> params);

    //获取栏目名称
    @GET("/api/article/column")
    Observable<BaseResultEntity<List<HomeTabBean>>> getNewsColumn();

    //推荐列表
    @GET("/api/article/tjList")
    Observable<BaseResultEntity<List<HomeInfoBean>>> getNewsRecommend(@QueryMap Map<String, Object> params);


    //获取新闻详情
    @GET("/api/article/detail")
    Observable<BaseResultEntity<ResNewsDetailBean>> getNewsDetail(@QueryMap Map<String, Object> params);

    //获取评论列表
    @GET("/api/userComment/commentList")
    Observable<BaseResultEntity<BasePageEntity<NewsCommentBean>>> getCommentList(@QueryMap Map<String, Object> params);

    //收藏新闻
    @FormUrlEncoded
    @POST("/api/userCollect/addOrDel")
    Observable<BaseResultEntity<ResEmpty>> collectNews(@FieldMap Map<String, Object> params);


    //我的收藏
    @GET("/api/userCollect/myCollectList")
    Observable<BaseResultEntity<List<HomeInfoBean>>> myCollectList(@QueryMap Map<String, Object> params);

    //我的阅读
    @GET("/api/userCollect/myReadList")
    Observable<BaseResultEntity<List<HomeInfoBean>>> myReadList(@QueryMap Map<String, Object> params);

    /**
     * Unlike the other endpoints here, the response body is converted straight into
     * ContentTastTimeBean without the BaseResultEntity wrapper, so callers read its fields
     * directly rather than through the wrapper's payload.
     */
    @GET("/api/customtask/getContentTaskTime")
    Observable<ContentTastTimeBean> getContentTaskTime(@QueryMap Map<String, Object> params);


}
