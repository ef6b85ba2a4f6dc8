/*
 * Declares Retrofit endpoints for withdrawal and invitation-income data. Calls that take
 * parameters form-encode a HashMap as the POST body, and Retrofit rejects a null map or a map
 * holding a null key or value. Most responses arrive wrapped in BaseResultEntity, but the
 * withdrawal rules and withdrawal list are converted straight into their own bean types.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.IncomeParentBean;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.TxRulesBean;
import com.nordeno.qiguanredian.bean.WitiDrawListBeanTi;
import com.nordeno.qiguanredian.bean.user.IncomeBean;
import com.nordeno.qiguanredian.net.bean.WithDrawListBean;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DrawRepository {

    @FormUrlEncoded
    @POST("/api/draw/list")
    Observable<BaseResultEntity<WithDrawListBean>> getDrawList(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/invited/list")
    Observable<BaseResultEntity<IncomeParentBean>> incomeRecord(@FieldMap HashMap<String, Object> params);
    @FormUrlEncoded
    @POST("/api/invited/detail")
    Observable<BaseResultEntity<List<IncomeBean>>> realtimeIncome(@FieldMap HashMap<String, Object> params);
    /**
     * Same path and result type as realtimeIncome, but sent as a GET with no parameters instead of
     * a form POST.
     */
    @GET("/api/invited/detail")
    Observable<BaseResultEntity<List<IncomeBean>>> incomeRealTime();

    @FormUrlEncoded
    @POST("/api/invited/tearn")
    Observable<BaseResultEntity<List<IncomeBean>>> otherIncome(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/invited/newslist")
    Observable<BaseResultEntity<List<IncomeBean>>> newsIncome(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/draw/save")
    Observable<BaseResultEntity<ResEmpty>> requestWithdrawalsMoney(@FieldMap HashMap<String, Object> params);

    //微信朋友圈提现
    @FormUrlEncoded
    @POST("/api/draw/fxsave")
    Observable<BaseResultEntity<ResEmpty>> requestWithdrawalsMoneyPYQ(@FieldMap HashMap<String, Object> params);

    /**
     * No form annotation and no parameters, so Retrofit sends an empty POST body, and the whole
     * response body is converted to TxRulesBean rather than a BaseResultEntity wrapper.
     */
    @POST("/api/draw/withdrawRules")
    Observable<TxRulesBean> withdrawRules();

    @POST("/api/draw/withdrawList")
    Observable<WitiDrawListBeanTi> withdrawList();

}
