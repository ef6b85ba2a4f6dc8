/*
 * A full-screen activity styled as a dialog that offers to multiply a reading reward and shows a
 * native express ad. showDialog passes the base coin count and a multiplier, and onCreate computes
 * their product and fills four texts. It also hides the close icon for three seconds and later
 * requests an ad sized to the container. Tapping the video-count view finishes the activity and
 * posts the product over EventBus, while the close icon only finishes it.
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
import com.nordeno.qiguanredian.event.NewsMultipleEvent;
import com.nordeno.qiguanredian.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadSuccessDialog extends AppCompatActivity {
    String TAG = "GainSuccessDialog";

    TextView mTvGoldNum;
    TextView mTvGoldNumMulti;
    TextView mTvGainHint;
    TextView mTvMultiple;
    ViewGroup mAdContainer;
    ViewGroup mAdShow;
    ImageView mIconClose;

    private Handler handler;
    /**
     * Stores the product of reward and multiplier so that alertAd can send it after onCreate has
     * returned.
     */
    private int multiple_num;

    public static void showDialog(Context context, int rewardVideoNum, int multiple) {
        Intent intent = new Intent(context, ReadSuccessDialog.class);
        intent.putExtra("reward_num", rewardVideoNum);
        intent.putExtra("multiple", multiple);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.read_success_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Both extras default to 1 when absent, so a launch without them shows +1, +1 and x1.
        int rewardVideoNum = intent.getIntExtra("reward_num", 1);
        int multiple = intent.getIntExtra("multiple", 1);//翻倍数
        mTvGoldNum.setText("+" + rewardVideoNum + "金币");
        // For example, reward 10 and multiple 3 give 30, so the texts read +10金币, +30金币 and x3,
        // and the hint embeds 10 and 30 in that order.
        multiple_num = rewardVideoNum * multiple;
        mTvGoldNumMulti.setText("+" + multiple_num + "金币");
        mTvGainHint.setText(String.format("恭喜您获得%d金币，翻倍可得%d金币", rewardVideoNum, multiple_num));
        mTvMultiple.setText("x" + multiple);

        // The icon is hidden for 3000 ms through the stored handler, while the ad request below is
        // posted on a separate Handler.
        mIconClose.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIconClose.setVisibility(View.VISIBLE);
            }
        }, 3000);

        mAdShow.setVisibility(View.INVISIBLE);
        //延迟加载广告，不然在广告加载成功前测量不到容器的宽高
        new Handler().postDelayed(new Runnable() {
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
        // Height is width times 14 divided by 16 in integer math, so 720 px gives 630 px, and both
        // values are converted to dp before the request.
        int width = mAdContainer.getMeasuredWidth();
        int height = width * 14 / 16;
        TTADFetcher.fetchTTNativeExpressAd(this, "YOUR_TT_AD_CODE_ID", 1, UIUtils.px2dip(this, width), UIUtils.px2dip(this, height),
                new OnTTNativeLoadLoadListener() {
                    @Override
                    public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        TTNativeExpressAd ad = ads.get(0);
                        showAd(ad);
                    }

                    @Override
                    public void onTTNativeLoadFail() {

                    }
                });
    }

    /**
     * Bound to the text_video_num view. finish() only schedules the close, so this method still
     * goes on to post the event with multiple_num.
     */
    void alertAd() {
        finish();
        EventBus.getDefault().post(new NewsMultipleEvent(multiple_num));
    }

    /**
     * A null ad is ignored. The rendered view reaches the screen only through onRenderSuccess,
     * which replaces any earlier child and reveals the ad frame.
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
        handler.removeCallbacks(null);
        super.onDestroy();
    }
}
