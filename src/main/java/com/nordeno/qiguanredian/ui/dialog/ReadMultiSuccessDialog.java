/*
 * A full-screen activity styled as a dialog that shows a coin count and a native express ad.
 * showDialog passes the count in the intent, and onCreate displays it and keeps the close icon
 * hidden for three seconds. After a short delay it measures the ad container and requests one ad
 * sized to it. A rendered ad replaces the container's children and reveals the ad frame, and
 * onDestroy clears the shared Handler before posting an event over EventBus.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTNativeLoadLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.event.NewsGoOnReadEvent;
import com.nordeno.qiguanredian.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadMultiSuccessDialog extends AppCompatActivity {
    String TAG = "GainSuccessDialog";

    TextView mTvGoldNum;
    ViewGroup mAdContainer;
    ViewGroup mAdShow;
    ImageView mIconClose;

    private Handler handler;

    /**
     * The count travels under the reward_num key, which onCreate reads back.
     */
    public static void showDialog(Context context, int rewardVideoNum) {
        Intent intent = new Intent(context, ReadMultiSuccessDialog.class);
        intent.putExtra("reward_num", rewardVideoNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_multi_success_dialog);
        // The window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing extra falls back to 1.
        int rewardNum = intent.getIntExtra("reward_num", 1);

        //奖励翻倍，奖励的金币数量的角标
        mTvGoldNum.setText(String.valueOf(rewardNum));

        // INVISIBLE keeps the icon's space in the layout, so showing it after 3000 ms does not
        // shift other views.
        mIconClose.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIconClose.setVisibility(View.VISIBLE);
            }
        }, 3000);

        // The ad frame stays hidden until onRenderSuccess, so a failed load or render leaves
        // nothing visible.
        mAdShow.setVisibility(View.INVISIBLE);
        //延迟加载广告，不然在广告加载成功前测量不到容器的宽高
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTTAD();
            }
        }, 200);
    }

    /**
     * 加载穿山甲信息流广告
     */
    private void fetchTTAD() {
        // Height is 14/16 of the measured width in integer pixels, so 1080 px gives 945 px; both
        // values are converted to dp for the request. A container that is still unmeasured gives 0
        // for both.
        int width = mAdContainer.getMeasuredWidth();
        int height = width * 14 / 16;
        TTADFetcher.fetchTTNativeExpressAd(this, "YOUR_TT_AD_CODE_ID", 1, UIUtils.px2dip(this, width), UIUtils.px2dip(this, height),
                new OnTTNativeLoadLoadListener() {
                    @Override
                    public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // The request asks for 1 ad, and only the first element is used.
                        TTNativeExpressAd ad = ads.get(0);
                        showAd(ad);
                    }

                    @Override
                    public void onTTNativeLoadFail() {

                    }
                });
    }

    /**
     * A null ad is ignored. render() starts rendering and the view arrives later in
     * onRenderSuccess, where clearing the container first leaves it holding just the new ad view.
     */
    public void showAd(TTNativeExpressAd ad) {
        if (ad != null) {
            ad.render();
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    mAdContainer.removeAllViews();
                    mAdContainer.addView(view);
                    mAdShow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                }
            });
        }
    }

    public void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the delayed tasks still pending, so none runs after destroy.
        handler.removeCallbacksAndMessages(null);
        // After super returns, the event is posted on every destroy, whatever closed the activity.
        super.onDestroy();
        //关闭当前页面后继续阅读
        EventBus.getDefault().post(new NewsGoOnReadEvent());
    }
}
