/*
 * Declares Retrofit GET endpoints for video lists, columns, details and recommendations, turning
 * each parameter map into URL query parameters.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.HomeTabBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * getVideoList and getVideoDetail take HashMap rather than Map, so callers must pass a HashMap; in
 * each call that takes a map, a null map, key or value makes Retrofit throw before sending.
 */
public interface VideoRepository {

    //获取视频列表
    @GET("/api/video/list")
    Observable<BaseResultEntity<BasePageEntity<HomeInfoBean>>> getVideoList(@QueryMap HashMap<String,Object> params);

    //获取视频栏目
    @GET("/api/video/column")
    Observable<BaseResultEntity<List<HomeTabBean>>> getVideoColumn();

    //获取视频详情
    @GET("/api/video/detail")
    Observable<BaseResultEntity<ResNewsDetailBean>> getVideoDetail(@QueryMap HashMap<String,Object> params);


    //推荐列表
    @GET("/api/video/tjList")
    Observable<BaseResultEntity<List<HomeInfoBean>>> getVideoRecommend(@QueryMap Map<String, Object> params);

}
