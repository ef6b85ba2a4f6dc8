/*
 * Declares Retrofit GET endpoints for hot search keywords and content search; the search Map is
 * expanded into URL query parameters, and both calls emit a BaseResultEntity wrapping a list.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.bean.HotKey;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SearchRepository {
    /**
     * 热搜词
     */
    @GET("/api/search/hotSearch")
    Observable<BaseResultEntity<List<HotKey>>> getHotKeyList();

    /**
     * 搜索结果
     */
    @GET("/api/search/contentSearch")
    Observable<BaseResultEntity<List<HomeInfoBean>>> getSearchResultList(@QueryMap Map<String, Object> params);
}
