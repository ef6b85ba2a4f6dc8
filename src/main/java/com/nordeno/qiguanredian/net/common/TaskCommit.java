/*
 * A stateless singleton that sends task-completion requests: coin tasks, third-party tasks,
 * content tasks and reward doubling. Each call builds its request from HttpHelper and passes
 * through the shared scheduler transformer. It is tied to the given page's lifecycle, so results
 * stop arriving when the page ends. Coin and third-party results go through TaskListener, which
 * tolerates a null callback. Content-task results go to a callback that must not be null.
 */
package com.nordeno.qiguanredian.net.common;

import android.util.Log;

import com.nordeno.qiguanredian.bean.task.ContentTaskRespBean;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;
import com.nordeno.qiguanredian.net.repository.TaskRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 提交任务（金币任务、第三方任务、阅读任务、翻倍奖励）
 */
public class TaskCommit {

    private static final String TAG = "TaskCommit";

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TaskCommit sInstance;

    private TaskCommit() {
    }

    public static TaskCommit getInstance() {
        // The first check skips locking once created; the second, inside the lock, stops two
        // threads that both saw null from each making an instance.
        if (sInstance == null) {
            synchronized (TaskCommit.class) {
                if (sInstance == null) {
                    sInstance = new TaskCommit();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存金币任务
     *
     * @param listener 可以为 null
     */
    public void commit(RxAppCompatActivity activity, String taskId, OnTaskCommitListener listener) {
        // With a null listener the request still runs; TaskListener just skips the callback.
        HttpHelper.getInstance().get().create(TaskRepository.class)
                .saveCustomTask(taskId)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(new TaskListener(listener));
    }

    /**
     * 第三方任务统一入口
     *
     * @param type 任务类型
     * @param gold 奖励金币
     */
    public void commitThirdPartyTask(RxAppCompatActivity activity, String type, String gold, OnTaskCommitListener listener) {
        // gold is sent as a string, unchanged.
        HttpHelper.getInstance().get().create(TaskRepository.class)
                .customTaskAdd(type, gold)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(new TaskListener(listener));
    }

    /**
     * 保存内容任务（阅读文章、观看视频）
     *
     * @param type      任务id
     * @param contentId 文章或视频id
     */
    public void saveContentTask(RxAppCompatActivity activity, String type, String contentId,
                                final OnContentTaskCommitListener listener) {
        // listener is called with no null check, so a caller must pass a non-null one.
        HttpHelper.getInstance().get().create(TaskRepository.class)
                .saveContentTask(type, contentId)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(new HttpListener<ContentTaskRespBean>() {
                    @Override
                    protected void onSuccess(ContentTaskRespBean data) {
                        // Gets the parsed reward, for example a bean whose getMoney is 10.
                        listener.onContentTaskCommit(data);
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        // The base handling in HttpListener runs first, then the message is passed
                        // on so the caller can show it.
                        super.onFail(code, message);
                        listener.onContentTaskCommitFail(message);
                    }
                });
    }

    /**
     * 看完激励视频后领取翻倍奖励
     */
    public void multiple(RxAppCompatActivity activity, String taskId, String contentId) {
        // There is no caller callback, so only a success log is written; failures go to
        // HttpListener's default handling.
        HttpHelper.getInstance().get().create(TaskRepository.class)
                .fbreward(taskId, contentId)
                .compose(RxSchedulers.io_main())
                .compose(activity.bindToLifecycle())
                .subscribe(new HttpListener<Object>() {
                    @Override
                    protected void onSuccess(Object data) {
                        Log.i(TAG, "multiple success taskId=" + taskId);
                    }
                });
    }

    /**
     * Only onSuccess is overridden, so failures get HttpListener's default behaviour and never
     * reach the caller's listener.
     */
    private static class TaskListener extends HttpListener<CustomTaskBean> {

        private final OnTaskCommitListener mListener;

        TaskListener(OnTaskCommitListener listener) {
            mListener = listener;
        }

        @Override
        protected void onSuccess(CustomTaskBean task) {
            if (mListener != null) {
                mListener.onTaskCommit(task);
            }
        }
    }

    /**
     * Receives the task returned after a coin or third-party task is saved.
     */
    public interface OnTaskCommitListener {
        void onTaskCommit(CustomTaskBean task);
    }

    /**
     * Reports either the content reward or the failure message, never both for one request.
     */
    public interface OnContentTaskCommitListener {
        void onContentTaskCommit(ContentTaskRespBean bean);

        void onContentTaskCommitFail(String errorMessage);
    }
}
