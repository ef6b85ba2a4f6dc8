/*
 * Declares Retrofit endpoints for login, account, notice, invitation, sharing, ad-state, version
 * and customer-service data. Methods annotated FormUrlEncoded send the caller's HashMap as a form
 * POST body, while parameterless POSTs go out with an empty body. Every path starts with a slash,
 * so Retrofit resolves it against the host of the base URL and drops any path the base URL
 * carries. Most results are wrapped in BaseResultEntity, but getNoticeURL is converted directly
 * into NoticeListBean.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.NoticeListBean;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.login.ResIndexBean;
import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.bean.login.ResUserInfo;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.net.bean.AdCodeParentBean;
import com.nordeno.qiguanredian.net.bean.AgreementBean;
import com.nordeno.qiguanredian.net.bean.ApprenticeBean;
import com.nordeno.qiguanredian.net.bean.CustomerBean;
import com.nordeno.qiguanredian.net.bean.QQGroupKeyBean;
import com.nordeno.qiguanredian.net.bean.ResSign;
import com.nordeno.qiguanredian.net.bean.ShareAppBean;
import com.nordeno.qiguanredian.net.bean.VersionBean;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginRepository {

    /**
     * 提交用户信息
     */
    @FormUrlEncoded
    @POST("/api/user/ulogin")
    Observable<BaseResultEntity<ResUserInfo>> login(@FieldMap HashMap<String, Object> params);

    /**
     * 获取用户信息
     */
    @POST("/api/user/getUserInfo")
    Observable<BaseResultEntity<UserBean>> getUserInfo();

    /**
     * 获取首页信息
     */
    @POST("/api/home/index")
    Observable<BaseResultEntity<ResUserBean>> getUserInfoMore();

    /**
     * 获取其他字段的更多 URL地址
     */
    @FormUrlEncoded
    @POST("/api/param/index")
    Observable<BaseResultEntity<ResIndexBean>> getOtherURL(@FieldMap HashMap<String, Object> params);

    /**
     * 获取 公告、短信、聊天通告
     */
    @FormUrlEncoded
    @POST("/api/notice/index")
    Observable<NoticeListBean> getNoticeURL(@FieldMap HashMap<String, Object> params);

    /**
     * 获取公告
     */
    @FormUrlEncoded
    @POST("/api/notice/notice")
    Observable<BaseResultEntity<AgreementBean>> getNoticeInfo(@FieldMap HashMap<String, Object> params);

    /**
     * 获取短信验证码
     */
    @FormUrlEncoded
    @POST("/api/user/fetchVerifyCode")
    Observable<BaseResultEntity<ResEmpty>> smsCode(@FieldMap HashMap<String, Object> params);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("/api/user/resetPassword")
    Observable<BaseResultEntity<ResUserInfo>> resetPassword(@FieldMap HashMap<String, Object> params);

    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("/api/user/setPassword")
    Observable<BaseResultEntity<ResUserInfo>> setPassword(@FieldMap HashMap<String, Object> params);

    @FormUrlEncoded
    @POST("/api/user/bindingPhone")
    Observable<BaseResultEntity<ResEmpty>> bindPhoneNumber(@FieldMap HashMap<String, Object> params);

    /**
     * The parameter map must not be null and must not contain null keys or values, because
     * Retrofit's FieldMap handling throws IllegalArgumentException in those cases.
     */
    @FormUrlEncoded
    @POST("/api/user/updateUserInfomemberName")
    Observable<BaseResultEntity<ResEmpty>> upDateUserInfo(@FieldMap HashMap<String, Object> params);

    @POST("/api/userSign/bonus")
    Observable<BaseResultEntity<ResSign>> sign();

    @POST("/api/invited/dlist")
    Observable<BaseResultEntity<List<ApprenticeBean>>> getMyApprenticeList();

    @FormUrlEncoded
    @POST("/api/invited/invitedCode")
    Observable<BaseResultEntity<ResEmpty>> inputInviteCode(@FieldMap HashMap<String, Object> params);

    //获取QQ群键值
    @POST("/app/problem/customer?type=1")
    Observable<BaseResultEntity<QQGroupKeyBean>> getCustomerGroup();


    /**
     * The type argument becomes the query parameter named type, and Retrofit leaves it out of the
     * URL when null is passed rather than sending an empty value.
     */
    @GET("/api/wx/appInfo")
    Observable<BaseResultEntity<ShareAppBean>> getAppInfoList(@Query("type") String type);


    @GET("/api/news/adStateList")
    Observable<BaseResultEntity<AdCodeParentBean>> getADStateList();

    /**
     * The query string is fixed in the path, so every call asks for the android entry; Retrofit
     * accepts a static query here because it contains no replacement blocks.
     */
    @GET("/api/param/versionCode?type=android")
    Observable<BaseResultEntity<VersionBean>> checkUpVersion();


    /**
     * As a parameterless POST, Retrofit supplies an empty request body, and the Observable emits
     * once with the parsed wrapper or signals an error for a non-2xx response or a conversion
     * failure.
     */
    @POST("/api/param/customerService")
    Observable<BaseResultEntity<CustomerBean>> getCustomer();


}
