/*
 * Shared base for news detail screens that runs a reading timer, rewards each finished round and
 * handles the comment, collect and share buttons. The timer is the instance returned by
 * ReadTask.getInstance(). This activity registers as its listener, draws each tick on the donut
 * progress, and on finish submits the content task through TaskCommit, shows the reward and starts
 * the next round. initData first asks the server for the must-read time under mContentTaskId and
 * sets it as the timer total. Bus events set that task id, restart reading, or load a reward video
 * whose verified reward sends a multiple commit for the same task and content. Subclasses supply
 * the comment, collection and scroll requests and set mResNewsDetailBean, which gates timing,
 * sharing and submits.
 */
package com.nordeno.qiguanredian.ui.activity.news;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTRewardAdLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.ContentTastTimeBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.bean.task.ContentTaskRespBean;
import com.nordeno.qiguanredian.event.NewsGoOnReadEvent;
import com.nordeno.qiguanredian.event.NewsMultipleEvent;
import com.nordeno.qiguanredian.net.common.TaskCommit;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.dialog.ChestSuccessDialog;
import com.nordeno.qiguanredian.ui.dialog.CommentDialog;
import com.nordeno.qiguanredian.ui.dialog.NewsShareDialog;
import com.nordeno.qiguanredian.ui.dialog.ReadMultiSuccessDialog;
import com.nordeno.qiguanredian.ui.dialog.ReadSuccessDialog;
import com.nordeno.qiguanredian.ui.view.MyDonutProgress;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻模块Activity基类
 * <p>
 * 主要功能，计时 展示相关按钮样式
 */
public abstract class BaseNewsActivity extends BaseActivity implements ReadTask.TimeListener {

    private String TAG = "BaseNewsActivity";

    public CheckBox mCbCollection;

    public RecyclerView mRecyclerView;

    public TextView mTvCommentCount;

    /**
     * Frame holding the donut progress and reward icon; it is shown while a round counts and
     * hidden when the round's reward dialog appears.
     */
    public FrameLayout mFlCountDownPro;
    public MyDonutProgress mProgressBar;
    ImageView mIconReward;

    /**
     * Error line for failed submits; it stays transparent until a failure fades it in and out.
     */
    TextView mTvRewardError;


    /**
     * Loaded detail of the current item; while it is null the timer is not resumed or started, and
     * share and submits do nothing.
     */
    protected ResNewsDetailBean mResNewsDetailBean;

    private ChestSuccessDialog mChestSuccessDialog;

    /**
     * Content type (task id) of the reading reward: its must-time is fetched and its submits and
     * doubling are sent under it. Each detail passes its own in initView, before initData; a String
     * event on the bus also sets it.
     */
    private String mContentTaskId = "";

    /**
     * Picks the icon shown next to the timer when a round starts: the gold egg when true, the
     * pocket otherwise.
     */
    protected boolean isGoldEggTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so bus events reach this screen for its
        // whole life, even while it is paused.
        EventBus.getDefault().register(this);
        // mTvRewardError must already be bound when super.onCreate returns; otherwise this call
        // throws.
        mTvRewardError.setAlpha(0);
    }

    @Override
    protected void initData() {
        super.initData();

        // Runs after super.initData and sends whatever task id is set at that moment.
        getContentTaskTime();
    }

    public void onClickInputComment() {
        // The comment dialog opens only for a logged-in user; a failed login leaves the screen
        // unchanged, and the text typed in the dialog goes to the subclass request.
        checkLogin(new CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                new CommentDialog().show(BaseNewsActivity.this, new CommentDialog.OnDialogClickListener() {
                    @Override
                    public void onClickSure(String comment) {

                        requestSendComment(comment);
                    }
                });
            }

            @Override
            public void loginFailed() {

            }
        });
    }

    protected abstract void requestSendComment(String comment);

    public void onClickSend() {

        scrollToComment();
    }

    protected abstract void scrollToComment();

    public void onClickCollection() {
        checkLogin(new CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                // click 在checkchanged之前，所以响应check改变
                mCbCollection.toggle();
                // The toggle has already run, so isChecked is the new state, and both the toast
                // and requestCollection see that state.
                if (mCbCollection.isChecked()) {
                    toast("收藏成功");
                } else {
                    toast("取消收藏");
                }

                requestCollection();
            }

            @Override
            public void loginFailed() {

            }
        });
    }

    protected abstract void requestCollection();

    public void onClickShare() {
        // Both the detail and its content must exist, because the title, subtitle and thumbnail
        // come from content and the link comes from the detail.
        if (mResNewsDetailBean == null || mResNewsDetailBean.content == null) return;
        new NewsShareDialog(this, mResNewsDetailBean.content.contentTitle, mResNewsDetailBean.content.contentSbTitle,
                mResNewsDetailBean.pyUrl, mResNewsDetailBean.content.getThumb()).show();
    }

    // 挂件计时相关
    @Override
    protected void onResume() {
        super.onResume();

        // Before the detail loads there is nothing to time, so the timer is resumed and listened
        // to only once the detail exists.
        if (mResNewsDetailBean != null) {
            ReadTask.getInstance().resume();
            ReadTask.getInstance().addListener(this);
        }
    }

    /**
     * Always detaches and pauses, so ticks and finish callbacks never reach a paused screen;
     * onResume attaches again.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ReadTask.getInstance().removeListener(this);
        ReadTask.getInstance().pause();
    }

    /**
     * Tick values go straight to the donut as its percent; the update is skipped when the progress
     * view is missing.
     */
    @Override
    public void onTick(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setPercent(progress);
        }
    }

    /**
     * Each finished round leads to one submit.
     */
    @Override
    public void onFinish() {

        onSubmitTask();
    }

    /**
     * Starts a round only when the timer is idle. When it is already counting, only the progress
     * frame is shown and the running round continues.
     */
    public void getTaskStart() {
        if (mResNewsDetailBean == null) {
            return;
        }
        if (ReadTask.getInstance().isCounting()) {
            mFlCountDownPro.setVisibility(View.VISIBLE);
        } else {
            startReadTask();
        }
    }

    /**
     * Starts the timer and listens to it before showing the frame, then sets the reward icon from
     * isGoldEggTask.
     */
    private void startReadTask() {

        ReadTask.getInstance().start();
        ReadTask.getInstance().addListener(this);

        mFlCountDownPro.setVisibility(View.VISIBLE);

        if (isGoldEggTask) {
            mIconReward.setImageResource(R.drawable.icon_gold_egg);
        } else {
            mIconReward.setImageResource(R.drawable.pocket2);
        }
    }

    // 记录提交任务时使用的内容类型
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsVideoOrNews(String message) {
        // Any String posted on the bus is taken as the task id, handled on the main thread.
        mContentTaskId = message;
    }

    /*
    提交任务
     */
    private void onSubmitTask() {
        // Without the detail there is no content id to submit.
        if (mResNewsDetailBean == null) {
            return;
        }
        // The submit pairs mContentTaskId with this item's content id; the listener then receives
        // either the paid bean or an error message.
        String contentId = mResNewsDetailBean.content.contentId;

        // 提交任务掉用任务接口
        TaskCommit.getInstance().saveContentTask(this, mContentTaskId, contentId, new TaskCommit.OnContentTaskCommitListener() {
            @Override
            public void onContentTaskCommit(ContentTaskRespBean bean) {
                // On success, the reading reward dialog shows this amount and the timer starts
                // again for the next round.
                int money = bean.getMoney();
                showReward(money);
                getTaskStart();
            }

            @Override
            public void onContentTaskCommitFail(String errorMessage) {
                // Failure text is shown at full opacity, and the empty-token message is replaced
                // by a not-logged-in note.
                mTvRewardError.setAlpha(1);
                if ("token不能为空".equals(errorMessage)) {
                    mTvRewardError.setText("尚未登录");
                } else {
                    mTvRewardError.setText(errorMessage);
                }
                // The later alpha(0) wins, so the text fades from 1 to 0 over 3000 ms.
                mTvRewardError.animate().alpha(1).alpha(0).setDuration(3000).start();
            }
        });
    }

    /**
     * 展示寶箱
     *
     * @param money
     */
    private void showChestDialog(int money) {
        if (mChestSuccessDialog == null) {
            mChestSuccessDialog = new ChestSuccessDialog(this);
        }

        mChestSuccessDialog.setReward(money);
        if (mChestSuccessDialog.isShowing()) return;

        mChestSuccessDialog.show();
    }

    /**
     * Ends the visible round by hiding the frame, then shows the success dialog with the reward
     * cut to an int; for example, 12.9 becomes 12.
     */
    public void showReward(float reward) {
        mFlCountDownPro.setVisibility(View.GONE);

        ReadSuccessDialog.showDialog(this, (int) reward, 2);

    }

    /**
     * Unregisters from the bus and dismisses any chest dialog that is still up before
     * super.onDestroy runs.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mChestSuccessDialog != null) mChestSuccessDialog.dismiss();
        super.onDestroy();
    }

    // 响应倍数双倍广告事件
    @Subscribe
    public void onMessageEvent(final NewsMultipleEvent multipleEvent) {

        // This subscriber uses the default thread mode, so it runs on the posting thread. A reward
        // ad is fetched for the current user; only a loaded ad leads anywhere, and the cache and
        // failure callbacks just log.
        TTADFetcher.fetchRewardAd(this, getUserBean(), false, "YOUR_REWARD_AD_CODE_ID", 1,
                new OnTTRewardAdLoadListener() {

                    @Override
                    public void onTTRewardAdLoad(final TTRewardVideoAd ad) {
                        Log.i(TAG, "fetchRewardAd onTTRewardAdLoad" + " type=");
                        // The load callback is handed to runOnUiThread, so the ad is shown on the
                        // main thread with the event's reward multiple.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showVideoAd(ad, multipleEvent.getReward_num());
                            }
                        });
                    }

                    @Override
                    public void onTTRewardAdCached() {

                        Log.i(TAG, "fetchRewardAd onTTRewardAdCached" + " type=");
                    }

                    @Override
                    public void onTTRewardAdLoadFail() {
                        Log.i(TAG, "fetchRewardAd onTTRewardAdLoadFail" + " type=");
                    }
                }
        );


    }

    /**
     * Unlike getTaskStart, this starts a new round without checking the detail or whether the
     * timer is already counting.
     */
    @Subscribe
    public void onGoOnRead(NewsGoOnReadEvent event) {

        startReadTask();
    }

    private void showVideoAd(TTRewardVideoAd ad, final int multiple_num) {

        // The callbacks are set before showRewardVideoAd so that none of them are missed; only
        // onRewardVerify sends the multiple commit.
        ad.setRewardAdInteractionListener(
                new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "onAdShow " + "show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "onAdVideoBarClick ");
                    }

                    @Override
                    public void onAdClose() {

                        Log.i(TAG, "onAdClose ");
                        // The multiple dialog with multiple_num is shown on every close, whether
                        // or not the reward was verified.
                        ReadMultiSuccessDialog.showDialog(BaseNewsActivity.this, multiple_num);
                    }

                    @Override
                    public void onVideoComplete() {

                        Log.i(TAG, "onVideoComplete ");
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(TAG, "onVideoError ");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.i(TAG, "onRewardVerify ");

                        // The multiple commit is sent only for a verified reward and when detail
                        // data exists; the ad still closes normally when it is skipped.
                        if (!rewardVerify || mResNewsDetailBean == null) {
                            return;
                        }
                        String contentId = mResNewsDetailBean.content.contentId;
                        // Sent on a verified callback, whatever amount the callback passes in.
                        TaskCommit.getInstance().multiple(BaseNewsActivity.this, mContentTaskId, contentId);
                    }


                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "onSkippedVideo ");

                    }
                }
        );

        ad.showRewardVideoAd(BaseNewsActivity.this);
    }

    // 获取阅读任务的必读时长
    private void getContentTaskTime() {

        // The only query parameter is taskId, so the returned total depends on mContentTaskId
        // being set before initData.
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskId", mContentTaskId);

        // Results arrive on the main thread and stop when the activity's lifecycle ends.
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getContentTaskTime(map)
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<ContentTastTimeBean>() {
                    @Override
                    public void accept(ContentTastTimeBean taskTimeBean) throws Exception {

                        // Only status 1 with a body changes the total; any other reply leaves the
                        // timer's total as it was.
                        if (taskTimeBean.getStatus() == 1) {

                            if (taskTimeBean != null && taskTimeBean.getBody() != null) {

                                // mustTime arrives as a string. A non-numeric value throws here,
                                // and RxJava passes that error to the consumer below, which logs
                                // it.
                                int mustTime = Integer.parseInt(taskTimeBean.getBody().getMustTime());

                                ReadTask.getInstance().setTimeTotal(mustTime);
                            }
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.e(TAG, throwable.toString());
                    }
                });
    }

}
