/*
 * Declares Retrofit endpoints for the chest and for coin or content tasks. Task calls pass
 * individual Field strings in a form POST body, and Retrofit leaves out any field whose value is
 * null instead of sending it empty.
 */
package com.nordeno.qiguanredian.net.repository;

import com.nordeno.qiguanredian.bean.task.ContentTaskRespBean;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;
import com.nordeno.qiguanredian.bean.task.CustomTaskListBean;
import com.nordeno.qiguanredian.net.bean.ResChest;
import com.nordeno.qiguanredian.net.service.BaseResultEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Each method returns an Observable that sends its request when subscribed; fbreward declares the
 * raw BaseResultEntity type, which leaves its payload untyped for callers.
 */
public interface TaskRepository {
    //开宝箱
    @POST("/api/userSign/chest")
    Observable<BaseResultEntity<ResChest>> chest();

    //新第三方统一入口
    @FormUrlEncoded
    @POST("/api/userSign/sfTask")
    Observable<BaseResultEntity<CustomTaskBean>> customTaskAdd(
            @Field("type") String type,
            @Field("gold") String gold
    );

    //金币任务列表
    @POST("/api/customtask/taskList")
    Observable<BaseResultEntity<CustomTaskListBean>> customTaskList();

    //保存金币任务
    @FormUrlEncoded
    @POST("/api/customtask/saveTask")
    Observable<BaseResultEntity<CustomTaskBean>> saveCustomTask( @Field("taskId") String taskId);


    //保存内容任务
    @FormUrlEncoded
    @POST("/api/customtask/saveContentTask")
    Observable<BaseResultEntity<ContentTaskRespBean>> saveContentTask(@Field("taskId") String taskId,@Field("contentId") String contentId);

    //完成
    @FormUrlEncoded
    @POST("/api/customtask/fbreward")
    Observable<BaseResultEntity> fbreward(@Field("taskId") String taskId,@Field("contentId") String contentId);



}
