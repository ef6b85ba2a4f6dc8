/*
 * Runs the launch screen. It goes fullscreen, starts two background requests that save the ad
 * settings and a switch value to shared preferences, and then asks for runtime permissions. When
 * the permission result arrives, it either shows the agreement dialog or loads a splash ad. The
 * dialog's buttons open GuideActivity when the stored guide version differs from the current
 * version code, and otherwise load the ad. The ad comes from TTADFetcher when the stored ad type
 * is "1" and from SplashAD otherwise. Its ending callbacks, or a return after a click via
 * mForceGoMain and onResume, open MainActivity and finish this screen.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTSplashAdLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.login.ResIndexBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.net.bean.AdCodeParentBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.view.MyCheckTextView;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.nordeno.qiguanredian.utils.SystemUtils;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

public class SplashActivity extends BaseActivity {

    /**
     * When true, onResume jumps straight to MainActivity. A click on the splash ad sets it, so
     * coming back from the ad's landing page moves on.
     */
    private boolean mForceGoMain;

    /**
     * Receives the splash ad's view on both ad paths; SplashActivity_ViewBinding fills it from
     * rl_ad_container, and addSplashAd treats null as a reason to skip the ad.
     */
    RelativeLayout mSplashContainer;
    /**
     * Log tag used by the TTSplashAd interaction callbacks.
     */
    private static String TAG = "SplashActivity";

    /**
     * Bound from rl_app_icon and made visible only by the SplashAD path's onADPresent callback.
     */
    LinearLayout rl_app_icon;
    @Override
    public int getContentLayout() {
        // This layout must contain both rl_ad_container and rl_app_icon, because the view binding
        // requires each of them.
        return R.layout.activity_splash2;
    }


    @Override
    protected void initView(View v, Bundle savedInstanceState) {

        // Hides the status bar for the whole splash, including the ad shown later.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 广告类型和开关先取回存好，fetchAd 和后面的页面读的是存下的值
        getADList();
        // Saves the server's value for the PEPEAT_ON_LINE_SWITCH key to preferences.
        getOtherUrl();

        // All four permissions are requested at once, and RxPermissions emits a single result that
        // is true only when every one of them is granted.
        String[]permissions=

                {Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA,
                       };
        // 获取手机权限
        new RxPermissions(this).request(permissions)
                .subscribe(granted -> {
                    // A denial only shows a toast; the dialog-or-ad choice below runs either way.
                    if (!granted) {
                        toast("应用缺少必要的权限！请点击'权限'，打开所需要的权限。");
                    }
                    // The dialog is shown when the agreement has never been accepted, or on the
                    // first launch of this version code. A returning user on the same version
                    // gets the splash ad and then MainActivity.
                    boolean isAgreeXY = SharedPreferencesUtils.getInstance().getBoolean("isAgreeXY");
                    if(isAgreeXY){
                        if(isFirst()){
                            showXYDialog();
                        }else {
                            fetchAd();
                        }
                    }else{
                        showXYDialog();
                    }

                },e->{
                    // An error from the permission request, or one thrown inside the handler
                    // above, lands here and is only printed; neither the dialog nor the ad is
                    // started.
                    e.printStackTrace();
                    System.out.println("出异常了");
                });



    }


    /** 按广告类型加载开屏广告 */
    private void fetchAd() {


        // Reads the ad type saved by getADList. "1" picks the TTADFetcher path, and any other
        // value, null included, picks SplashAD.
        if("1".equals(SharedPreferencesUtils.getInstance().getAdType())){
            // A loaded ad goes to addSplashAd, which adds its view and wires its callbacks; a load
            // failure goes straight to MainActivity.
            TTADFetcher.fetchSplashAd(this, true, "YOUR_SPLASH_AD_CODE_ID", 3000, new OnTTSplashAdLoadListener() {
                @Override
                public void onTTSplashAdLoad(TTSplashAd ad) {
                    addSplashAd(ad);
                }

                @Override
                public void onTTSplashAdLoadFail() {
                    goToMainActivity();
                }
            });
        }else{
            fetchSplashAD(SplashActivity.this,mSplashContainer,new SplashADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    // Every path that ends the ad (no fill, skip, time over) leads to
                    // MainActivity. A click does once the user comes back from the ad.
                    goToMainActivity();
                }
                @Override
                public void onADPresent() {
                    // Reveals rl_app_icon once the ad reports it is on screen.
                    rl_app_icon.setVisibility(View.VISIBLE);

                }

                @Override
                public void onADClicked() {
                    // No navigation happens here; onResume moves on when the user returns from the
                    // ad.
                    mForceGoMain = true;
                }

                @Override
                public void onADSkip() {
                    goToMainActivity();
                }

                @Override
                public void onADTimeOver() {
                    goToMainActivity();
                }

            });
        }

    }



    /**
     * Constructing the SplashAD is the only call made. The ad reports back solely through the
     * listener, so no reference to it is kept.
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, SplashADListener listener) {


        new SplashAD(activity, adContainer, listener);


    }



    /** 将 TTSplashAd 的 View 添加到 ViewGroup 中 */
    private void addSplashAd(TTSplashAd ad) {
        View splashView = ad.getSplashView();
        // The view is added only if it exists, the container is bound and the activity is not
        // finishing; otherwise the splash ends at once.
        if (splashView != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
            // Clears the container first so it never holds more than one ad view.
            mSplashContainer.removeAllViews();
            // 把图片广告放入布局中
            mSplashContainer.addView(splashView);
        } else {
            goToMainActivity();
        }
        // Skip and time-over end the splash, while a click only sets mForceGoMain, so navigation
        // waits for onResume after the ad's page is left.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "onAdClicked");
                mForceGoMain = true;
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip");
                goToMainActivity();
            }

            @Override
            public void onAdTimeOver() {
                Log.d(TAG, "onAdTimeOver");
                goToMainActivity();
            }
        });
        // Download toasts are wired only for ads whose interaction type is an app download.
        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ad.setDownloadListener(new TTAppDownloadListener() {
                // Per-listener flag so the "downloading" toast appears once rather than on each
                // progress update; pause, failure, finish and install toast every time they fire.
                boolean hasShow = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!hasShow) {
                        toast("下载中...");
                        hasShow = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    toast("下载暂停...");
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    toast("下载失败...");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    toast("下载完成...");
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    toast("安装完成...");
                }
            });
        }
    }
   /**
    * Compares the guide version code stored in preferences with the app's current version code as
    * strings. Any difference, for example stored "3" against current "4", counts as the first
    * launch of this version.
    */
   public  boolean  isFirst(){

       String guideVersionCode = SharedPreferencesUtils.getInstance().isShowGuide(this);
       String versionCode = SystemUtils.getVersionCode(this);
       if(!versionCode.equals(guideVersionCode)){
           return true;
       }else {
           return false;
       }


   }

    /**
     * Builds a new dialog on each call. It does not close on outside taps, and its confirm button
     * is usable only while the agreement checkbox is ticked.
     */
    private void showXYDialog() {
        Dialog mDialog = new Dialog(this, R.style.dialog_share);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        View view = View.inflate(this, R.layout.dialog_xy_tips, null);
        mDialog.setCanceledOnTouchOutside(false);
        TextView tv_xy = view.findViewById(R.id.tv_xy);
        TextView tv_no = view.findViewById(R.id.tv_no);
        TextView tv_yes = view.findViewById(R.id.tv_yes);
        CheckBox checkbox_agree = view.findViewById(R.id.checkbox_agree);
        SpannableString spannableString = new SpannableString("请您阅读完整版启观热点《用户协议》和《隐私政策》\n用户协议和隐私声明不影响使用启观热点app任何功能，取消和确定都可以正常使用。");
        // The first bracket of the first title sits at index 11, and each title with its brackets
        // is six characters long. So 11–17 and 18–24 (end exclusive) cover the two titles, while
        // the joining character at index 17 stays plain.
        spannableString.setSpan(new MyCheckTextView(this, "yhxy"), 11, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new MyCheckTextView(this, "ysxy"), 18, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv_xy.setText(spannableString);
        // Without LinkMovementMethod the spans would not receive taps; a highlight colour of 0
        // leaves a tapped link untinted.
        tv_xy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xy.setHighlightColor(0);


        // Sets the confirm button's starting state from the checkbox's initial state in the
        // layout; the click listener below keeps it in step after each toggle.
        if(checkbox_agree.isChecked()){
            tv_yes.setEnabled(true);
            tv_yes.setTextColor(getColor(R.color.light_blue));
        }else{
            tv_yes.setEnabled(false);
            tv_yes.setTextColor(getColor(R.color.text_light_black));
        }

        checkbox_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkbox_agree.isChecked()){
                    tv_yes.setEnabled(true);
                    tv_yes.setTextColor(getColor(R.color.light_blue));
                }else{
                    tv_yes.setEnabled(false);
                    tv_yes.setTextColor(getColor(R.color.text_light_black));
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               mDialog.dismiss();
                // This button also records agreement, and goes on as the confirm button does.
                SharedPreferencesUtils.getInstance().writeBoolean("isAgreeXY", true);
              if(isFirst()){
                  startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                  finish();
              }else{
                  fetchAd();
              }
            }
        });

        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                SharedPreferencesUtils.getInstance().writeBoolean("isAgreeXY", true);

                // A new version code sends the user to GuideActivity and closes this screen
                // without an ad; otherwise the splash ad loads here.
                if(isFirst()){
                    startActivity(new Intent(SplashActivity.this,GuideActivity.class));
                    finish();
                }else{
                    fetchAd();
                }

            }
        });

        mDialog.setContentView(view);
        mDialog.show();
    }

    /**
     * Every route to MainActivity in this screen passes through here, and finishing takes the
     * splash out of the back stack.
     */
    private void goToMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onResume() {
        // Only an ad click sets this flag, so true here means the user is back from the ad and the
        // splash is left instead of resumed.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        /* 不执行父类点击事件 */
    }



    /**
     * Fetches the ad switch and ad codes, bound to stop at DESTROY and delivered on the main
     * thread. The ad type is always saved. Only when it is "1" are the codes sorted by adSite into
     * the static AppConfig.TTAD lists: for example adSite "3" goes to newsRecommendList and "5" to
     * videoDetailList, and any other site value is dropped.
     */
    private void  getADList(){
        HttpHelper.getInstance().get()
                .create(LoginRepository.class)
                .getADStateList()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<AdCodeParentBean>() {
                    @Override
                    protected void onSuccess(AdCodeParentBean adCodeParentBean) {

                  String adStateType =adCodeParentBean.getAdStateType();
                        /**
                         * 广告代码开关，1：开启
                         */

                        SharedPreferencesUtils.getInstance().saveAdType(adStateType);

                  if("1".equals(adStateType)){
                      List<AdCodeBean> list = adCodeParentBean.getList();
                      // A null or empty list leaves the AppConfig.TTAD lists as they were.
                      if(list!=null&&list.size()>0){
                          for(int i = 0;i<list.size();i++){
                              AdCodeBean adCodeBean = list.get(i);
                              if("1".equals(adCodeBean.getAdSite())){

                                  AppConfig.TTAD.newsList.add(adCodeBean);

                              }else if("2".equals(adCodeBean.getAdSite())){
                                  AppConfig.TTAD.videoList.add(adCodeBean);


                              }else if("3".equals(adCodeBean.getAdSite())){
                                  AppConfig.TTAD.newsRecommendList.add(adCodeBean);
                              }else if("4".equals(adCodeBean.getAdSite())){
                                  AppConfig.TTAD.videoRecommendList.add(adCodeBean);
                              }else if("5".equals(adCodeBean.getAdSite())){
                                  AppConfig.TTAD.videoDetailList.add(adCodeBean);
                              }

                          }
                      }
                  }


                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // A failed request only logs, so no ad type is saved and fetchAd reads
                        // whatever value was stored before.
                        Log.i("info","sssssssss="+msg);

                    }
                });

    }


    /**
     * Requests one parameter by key, sent under "keyx", and saves its paramValue through
     * saveOpenOrClose; a failure only logs.
     */
    private void getOtherUrl(){

        HashMap<String, Object> map = new HashMap<>();
        map.put("keyx","PEPEAT_ON_LINE_SWITCH");
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .getOtherURL(map)
                .compose(RxSchedulers.io_main())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpListener<ResIndexBean>() {
                    @Override
                    protected void onSuccess(ResIndexBean resIndexBean) {

                        Log.i("infos","PEPEAT_ON_LINE_SWITCH="+resIndexBean.getParamValue());
                        String paramValue = resIndexBean.getParamValue();
                        SharedPreferencesUtils.getInstance().saveOpenOrClose(paramValue);


                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        Log.i("infos","PEPEAT_ON_LINE_SWITCHLError="+msg);

                    }
                });




    }
}
