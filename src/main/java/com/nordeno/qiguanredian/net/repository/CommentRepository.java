/*
 * Declares Retrofit endpoints for comment actions; each call form-encodes the caller's map as the
 * POST body and returns an Observable that performs the request on subscription and emits the
 * wrapped result.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommentRepository {
    @FormUrlEncoded
    @POST("/api/userComment/commentCollect")
    Observable<BaseResultEntity<ResEmpty>> commentCollect(@FieldMap Map<String, Object> params);

    //评论
    @FormUrlEncoded
    @POST("/api/userComment/commentAdd")
    Observable<BaseResultEntity<ResEmpty>> commentAdd(@FieldMap Map<String, Object> params);
}
