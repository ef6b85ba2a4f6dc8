/*
 * Runs the task-center screen: a daily sign-in header, four task lists and the launchers for the
 * reward tasks. doRefresh loads the user profile, which sets the sign-in state, and the task list,
 * which fills the four adapters. Clicks on tasks arrive as EventBus TaskEvents, and onTaskEvent
 * sends each one by its id to a web page, an SDK task list, another event or a reward video. When
 * a reward video is closed, getGold commits the task. The static CountDownTimer commits a
 * third-party task after 30 seconds away from the screen, unless onResume cancels it first.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.drabevia.sdk.mduisdk.AdManager;
import com.mob.tools.utils.DeviceHelper;
import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTRewardAdLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.login.ResIndexBean;
import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;
import com.nordeno.qiguanredian.bean.task.CustomTaskListBean;
import com.nordeno.qiguanredian.contant.Constants;
import com.nordeno.qiguanredian.event.PlatTreeEvent;
import com.nordeno.qiguanredian.event.ReadArticleEvent;
import com.nordeno.qiguanredian.event.ReadVideoEvent;
import com.nordeno.qiguanredian.event.TaskEvent;
import com.nordeno.qiguanredian.net.bean.ResSign;
import com.nordeno.qiguanredian.net.common.TaskCommit;
import com.nordeno.qiguanredian.net.common.UserInfoRequest;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.repository.TaskRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginActivity;
import com.nordeno.qiguanredian.ui.activity.other.WebActivity;
import com.nordeno.qiguanredian.ui.activity.user.UserFkActivity;
import com.nordeno.qiguanredian.ui.adapter.task.GridTaskAdapter;
import com.nordeno.qiguanredian.ui.adapter.task.IconTaskAdapter;
import com.nordeno.qiguanredian.ui.adapter.task.NormalTaskAdapter;
import com.nordeno.qiguanredian.ui.dialog.ReadMultiSuccessDialog;
import com.nordeno.qiguanredian.ui.dialog.ShareDialog;
import com.nordeno.qiguanredian.ui.dialog.ShareReadDialog;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.ui.fragment.index.IDoRefresh;
import com.nordeno.qiguanredian.ui.view.sign.SignWidget;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.nordeno.qiguanredian.utils.Utils;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.game.HXADActivityGameList;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IDoRefresh so an outside caller can ask it to reload; initView has to run before
 * doRefresh, because doRefresh uses the adapters and the header views.
 */
public class TaskCenterFragment extends BaseFragment implements IDoRefresh {

    /**
     * Sign-in header views: getUserInfo's success callback writes to all three, so they must be
     * bound before initView runs.
     */
    TextView mTvSignIn;
    TextView mTvSignDays;
    SignWidget mSignWidget;

    /**
     * Task lists, one per group in the task-list response: XL uses an icon adapter, XS and RC use
     * the normal adapter, and QT uses a four-column grid.
     */
    RecyclerView mRvXL;
    RecyclerView mRvXS;
    RecyclerView mRvRC;
    RecyclerView mRvQT;

    LinearLayout ll_xyx;
    LinearLayout ll_wx;

    /**
     * Set only from the jrqd flag in getUserInfo's response, so it stays false until the first
     * response arrives, and clickSignIn will send a sign request before then.
     */
    private boolean hasSignToday;
    private IconTaskAdapter mXLTaskAdapter;
    private NormalTaskAdapter mXSTaskAdapter;
    private NormalTaskAdapter mRCTaskAdapter;
    private GridTaskAdapter mQTTaskAdapter;
    /**
     * Static, so every instance of this fragment shares it; countDowm replaces it and onResume
     * cancels whichever countdown is still pending.
     */
    private static CountDownTimer timer;


    /**
     * Makes the "downloading" toast show once per active download; onIdle resets it so the next
     * download shows it again.
     */
    private boolean mHasShowDownloadActive = false;

    /**
     * Read once in initView; "3" picks the RewardVideoAD path in fetchRewardAd, and any other
     * value, including null, picks the TTADFetcher path.
     */
    private String adCodeType;

    @Override
    protected View getContentView() {
        return inflatLayout(R.layout.fragment_task_center_new);
    }

    @Override
    protected void initView() {
        super.initView();

        // Registration lets onTaskEvent receive TaskEvents and is paired with unregister in
        // onDestroy; without it, clicks on tasks would do nothing.
        EventBus.getDefault().register(this);

        // With nested scrolling off, an inner list does not consume flings, so its scroll goes to
        // the enclosing scrolling container.
        mRvXL.setNestedScrollingEnabled(false);
        mRvXS.setNestedScrollingEnabled(false);
        mRvRC.setNestedScrollingEnabled(false);
        mRvQT.setNestedScrollingEnabled(false);

        mRvXL.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvXS.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvRC.setLayoutManager(new LinearLayoutManager(getContext()));

        mXLTaskAdapter = new IconTaskAdapter();
        mXSTaskAdapter = new NormalTaskAdapter();
        mRCTaskAdapter = new NormalTaskAdapter();

        mRvXL.setAdapter(mXLTaskAdapter);
        mRvXS.setAdapter(mXSTaskAdapter);
        mRvRC.setAdapter(mRCTaskAdapter);

        // Other tasks are laid out four per row, so a group of 6 takes two rows of 4 and 2.
        mRvQT.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mQTTaskAdapter = new GridTaskAdapter();
        mRvQT.setAdapter(mQTTaskAdapter);
        adCodeType = SharedPreferencesUtils.getInstance().getAdType();

        // Only the exact string "1" shows the two sections; any other stored value, or null, hides
        // both.
        if ("1".equals(SharedPreferencesUtils.getInstance().getOpenOrClose())) {
            ll_wx.setVisibility(View.VISIBLE);
            ll_xyx.setVisibility(View.VISIBLE);
        } else {
            ll_wx.setVisibility(View.GONE);
            ll_xyx.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        doRefresh();
    }

    @Override
    public void doRefresh() {
        // Calls made before initialisation, from onResume or setUserVisibleHint, are dropped
        // instead of reaching views that are not set up yet.
        if (isInitialed) {
            getUserInfo();
            getUserTaskList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancelling here is what keeps a quick return from paying out: open the game list, come
        // back after 10 s, and the 30 s countdown is stopped before onFinish can commit; stay away
        // 30 s and the commit has already been sent.
        doRefresh();
        if (timer != null) {
            timer.cancel();
        }
    }

    public void onPlantTree(View view) {
        // Only posts the event; whatever subscribes to PlatTreeEvent elsewhere does the work.
        EventBus.getDefault().post(new PlatTreeEvent());
    }

    public void onClickZhuanPan() {
        startActivity(new Intent(getContext(), HXADActivityGameList.class));
        // Starts the 30 s countdown right after launching the game list; "41" and "2" reach
        // commitThirdPartyTask as its type and gold arguments.
        countDowm("41", "2");
    }

    public void onClickGetCash() {
        AdManager.getInstance(getContext()).openWeChatTaskSetList(getActivity());
    }

    public void onClickGuaKa() {
        new ShareReadDialog(getContext()).show();
    }

    public void onClickGuaGuaKa() {
        WebActivity.toActivity(getBaseActivity(), Constants.GUAGUAKAURL, "刮卡领现金");
    }

    public void onClickZhuanPan2() {
        WebActivity.toActivity(getBaseActivity(), Constants.ZHUANPANURL, "幸运大转盘");
    }

    private void getUserInfo() {

        UserInfoRequest.getUserInfoMore(getBaseActivity(), new HttpListener<ResUserBean>() {
            @Override
            protected void onSuccess(ResUserBean resUserBean) {
                ((MyApplication) DeviceHelper.getApplication()).updateUser(resUserBean.memberInfo);

                // Only a jrqd value of exactly 1 counts as signed today; any other value shows the
                // plain sign-in label.
                hasSignToday = resUserBean.jrqd == 1;

                if (hasSignToday) {
                    mTvSignIn.setText("签到成功");
                } else {
                    mTvSignIn.setText("签到");
                }

                // One streak value drives both the text and the widget, so a streak of 5 shows
                // five days in each.
                int seriesCount = resUserBean.seriesCount;
                mTvSignDays.setText(String.format("连续签到%d天", seriesCount));
                mSignWidget.setContinuousNum(seriesCount);
                // Stores the response URL in a static field on ShareDialog, where dialogs opened
                // later can read it.
                ShareDialog.READSIXURL= resUserBean.wxydUrl;

            }
        });
    }

    public void clickSignIn() {

        // The sign request runs only inside loginSuccess; loginFailed does nothing, so a user who
        // is not logged in gets no feedback here.
        checkLogin(new BaseActivity.CheckLoginCallBack() {
            @Override
            public void loginSuccess() {

                // Local guard so that no request is sent once the profile says today is already
                // signed.
                if (hasSignToday) {
                    toast("今日已签到");
                    return;
                }
                HttpHelper.getInstance().get()
                        .create(LoginRepository.class)
                        .sign()
                        .compose(RxSchedulers.<ResSign>io_main())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new HttpListener<ResSign>() {
                            @Override
                            protected void onSuccess(ResSign resSign) {
                                toast(resSign.msg);
                                // Fetches the profile again so the label, the streak text and the
                                // widget show the new sign-in and hasSignToday becomes true.
                                getUserInfo();
                            }

                            @Override
                            protected void onFail(String code, String message) {
                                super.onFail(code, message);
                                // After the base failure handling, the toast shows the error code,
                                // not the message.
                                toast(code);
                            }
                        });
            }

            @Override
            public void loginFailed() {

            }
        });
    }

    /**
     * Picks an ad provider from adCodeType once the user is logged in; both paths end in
     * getGold(taskId) when the ad is closed, and that is how the reward task gets committed.
     */
    private void fetchRewardAd(final String taskId) {

        checkLogin(new BaseActivity.CheckLoginCallBack() {
            @Override
            public void loginSuccess() {

                if ("3".equals(adCodeType)) {
                    RewardVideoAD rewardVideoAD = new RewardVideoAD(getBaseActivity(), new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {

                        }

                        @Override
                        public void onVideoCached() {

                        }

                        @Override
                        public void onADShow() {

                        }

                        @Override
                        public void onADExpose() {

                        }

                        @Override
                        public void onReward() {

                        }

                        @Override
                        public void onADClicked() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onADClosed() {
                            // The only callback here that acts: the task is committed on close,
                            // whether or not onReward or onVideoComplete fired, and a failed load
                            // never reaches it.
                            getGold(taskId);
                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onSuccess(int code) {

                        }

                        @Override
                        public void onFailed(int code, AdError error) {

                        }

                        @Override
                        public void onPreload() {

                        }
                    });
                    // The reward parameters are set on the ad before loadAD, with the user's id
                    // and the fixed name, amount and extra values shown.
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("user_id", getUserBean().getId()); // 用户 userId
                    extraMap.put("reward_name", "reward02");  // 设置激励视频中金币的名字
                    extraMap.put("reward_amount", "31");    // 设置激励视频中金币的数量
                    extraMap.put("reward_extra", "rewardExt"); // 设置透传信息
                    rewardVideoAD.setRewardParams(extraMap); //设置激励视频奖励参数
                    rewardVideoAD.loadAD();
                } else {
                    // A load failure or a cache event is ignored, so if no ad arrives, nothing is
                    // shown and nothing is committed.
                    TTADFetcher.fetchRewardAd(
                            getContext(),
                            getUserBean(),
                            false,
                            "902510040",
                            1,
                            new OnTTRewardAdLoadListener() {
                                @Override
                                public void onTTRewardAdLoad(final TTRewardVideoAd ad) {
                                    // The ad is shown as soon as it has loaded, with no check in
                                    // between.
                                    showVideoAd(ad, taskId);
                                }

                                @Override
                                public void onTTRewardAdLoadFail() {
                                    // Do nothing
                                }

                                @Override
                                public void onTTRewardAdCached() {
                                    // Do nothing
                                }
                            }
                    );
                }

            }

            @Override
            public void loginFailed() {

            }
        });
    }

    private void showVideoAd(TTRewardVideoAd ad, final String taskId) {
        // Both listeners are set before showRewardVideoAd so that no callback from the show can be
        // missed.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                toast("rewardVideoAd close");
                // Closing the ad commits the task, the same as onADClosed on the other provider.
                getGold(taskId);
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // The verification result is only shown in a toast; getGold in onAdClose runs
                // whether rewardVerify is true or false.
                toast("verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
            }

            @Override
            public void onSkippedVideo() {
            }

        });
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                mHasShowDownloadActive = false;
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                // For example, three progress callbacks in a row give one toast, because the flag
                // is set on the first and stays set until onIdle.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    toast("下载中，点击下载区域暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                toast("下载暂停，点击下载区域继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                toast("下载失败，点击下载区域重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                toast("下载完成，点击下载区域重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==,fileName=" + fileName + ",appName=" + appName);
                toast("安装完成，点击下载区域打开");
            }
        });
        //展示广告
        ad.showRewardVideoAd(getActivity());
    }

    /**
     * Loads the four task groups and gives each one to its adapter: xlrw to XL, xsrw to XS, rcrw
     * to RC and qtrw to QT; failures fall to HttpListener's default handling.
     */
    private void getUserTaskList() {

        HttpHelper.getInstance().get()
                .create(TaskRepository.class)
                .customTaskList()
                .compose(RxSchedulers.<CustomTaskListBean>io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HttpListener<CustomTaskListBean>() {
                    @Override
                    protected void onSuccess(CustomTaskListBean bean) {

                        List<CustomTaskBean> xlrwBeans = bean.getXlrw();
                        List<CustomTaskBean> rcrwBeans = bean.getRcrw();
                        List<CustomTaskBean> xsrwBeans = bean.getXsrw();
                        List<CustomTaskBean> qtrwBeans = bean.getQtrw();

                        mXLTaskAdapter.setData(xlrwBeans);
                        mXSTaskAdapter.setData(xsrwBeans);
                        mRCTaskAdapter.setData(rcrwBeans);
                        mQTTaskAdapter.setData(qtrwBeans);


                    }
                });
    }

    /**
     * Asks for the value stored under the key JP_AD_WXYD_URL and only logs the response or the
     * error message.
     */
    private void getOtherUrl() {

        HashMap<String, Object> parame = new HashMap<>();
        parame.put("keyx", "JP_AD_WXYD_URL");

        HttpHelper.getInstance().get()
                .create(LoginRepository.class)
                .getOtherURL(parame)
                .compose(RxSchedulers.<ResIndexBean>io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HttpListener<ResIndexBean>() {
                    @Override
                    protected void onSuccess(ResIndexBean resIndexBean) {

                        Log.i("infos", "JP_AD_WXYD_URL=" + resIndexBean);
                    }

                    @Override
                    protected void onFail(String code, String message) {
                        super.onFail(code, message);
                        Log.i("infos", "JP_AD_WXYD_URLError=" + message);
                    }
                });
    }

    /**
     * Dispatches by task id; TextUtils.equals is null-safe, so a null id or an id that matches
     * nothing just falls through. Example: id "58" goes to fetchRewardAd("58"), and closing the ad
     * calls getGold("58").
     */
    @Subscribe
    public void onTaskEvent(TaskEvent event) {

        String id = event.getTask().getId();

        if (TextUtils.equals(id, "52")) {
            onClickZhuanPan2();
        } else if (TextUtils.equals(id, "53")) {
            AdManager.getInstance(getContext()).openWeChatTaskSetList(getActivity());
        } else if (TextUtils.equals(id, "54") || TextUtils.equals(id, "59")) {
            AdManager.getInstance(getContext()).openNewsTaskList(getActivity());
        } else if (TextUtils.equals(id, "55")) {
            AdManager.getInstance(getContext()).openNovelTask(getActivity());
        } else if (TextUtils.equals(id, "56")) {
            AdManager.getInstance(getContext()).openCommonTaskList(getActivity());
        } else if (TextUtils.equals(id, "64") ||
                TextUtils.equals(id, "13") ||
                TextUtils.equals(id, "14") ||
                TextUtils.equals(id, "64") ||
                TextUtils.equals(id, "62") ||
                TextUtils.equals(id, "61") ||
                TextUtils.equals(id, "64") ||
                TextUtils.equals(id, "63")) {
            // These ids post ReadArticleEvent for a subscriber elsewhere to handle.
            EventBus.getDefault().post(new ReadArticleEvent());
        } else if (TextUtils.equals(id, "65")) {

            EventBus.getDefault().post(new ReadVideoEvent());
        } else if (TextUtils.equals(id, "50")) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else if (TextUtils.equals(id, "57") || TextUtils.equals(id, "58")) {
            // Only these two ids go through a reward video before the task commit.
            fetchRewardAd(id);
        } else if (TextUtils.equals(id, "68")) {
            startActivity(new Intent(getContext(), UserFkActivity.class));
        } else if (TextUtils.equals(id, "67") || TextUtils.equals(id, "66")) {
            // Opens the push setting for this app's package through Utils.openPush.
            Utils.openPush(getActivity(), getActivity().getPackageName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initView, so TaskEvents stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes every time the fragment becomes visible, but only after initialisation, the
        // same guard that doRefresh uses.
        if (isVisibleToUser) {
            if (isInitialed) {
                doRefresh();
            }
        }
    }

    /**
     * Commits the task with this id; the success listener shows the dialog with the task's
     * payIntegral cast to int.
     */
    private void getGold(final String taskId) {
        Log.i("infos", "====================================");
        TaskCommit.getInstance().commit(getBaseActivity(), taskId, new TaskCommit.OnTaskCommitListener() {
            @Override
            public void onTaskCommit(CustomTaskBean task) {
                ReadMultiSuccessDialog.showDialog(getContext(), (int) task.getPayIntegral());
            }
        });
    }

    public void countDowm(final String type, final String gold) {
        // Runs for 30000 ms and ticks every 1000 ms, so about 30 logged ticks before onFinish;
        // only onFinish has an effect, and it sends the third-party commit and ignores its result.
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.i("infos", "millisUntilFinis====" + millisUntilFinished);
            }

            @Override
            public void onFinish() {
                Log.i("infos", "onFinish====");
                TaskCommit.getInstance().commitThirdPartyTask(getBaseActivity(), type, gold, new TaskCommit.OnTaskCommitListener() {
                    @Override
                    public void onTaskCommit(CustomTaskBean task) {

                    }
                });
            }
        };
        timer.start();
    }
}
