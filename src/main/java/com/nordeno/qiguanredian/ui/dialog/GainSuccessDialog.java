/*
 * Activity shown as a dialog after a gain: showDialog starts it with two amount strings, and
 * onCreate writes them into the texts, hides the close icon for 3000 ms and requests a native
 * express ad sized to the ad container. A rendered ad replaces the container's content. Tapping
 * the video text finishes the activity and posts a PlatTreeGainEvent on the default EventBus; the
 * close icon only finishes it.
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
import com.nordeno.qiguanredian.event.PlatTreeGainEvent;
import com.nordeno.qiguanredian.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GainSuccessDialog extends AppCompatActivity{

    String TAG = GainSuccessDialog.class.getSimpleName();

    TextView mTvGainNum2;
    TextView mTvVideoNum;
    ViewGroup mAdContainer;
    ImageView mIconClose;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tree_gain_success_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String rewardNum = intent.getStringExtra("reward_num");
        String anotherNum = intent.getStringExtra("another_num");
        // Example: reward_num 20 and another_num 40 show 20金币 and 看视频再领40金币; a missing extra gives
        // null, which the concatenation prints as null.
        mTvGainNum2.setText(rewardNum+"金币");
        mTvVideoNum.setText("看视频再领"+anotherNum+"金币");
        // This call runs before the first layout pass, while the container's measured width is
        // still zero; the delayed call below repeats the request 200 ms later, giving the
        // container time to be measured.
        fetchTTAD();

        mIconClose.setVisibility(View.INVISIBLE);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIconClose.setVisibility(View.VISIBLE);
            }
        }, 3000);

        // Uses a separate Handler, so the cleanup in onDestroy does not cancel this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchTTAD();
            }
        }, 200);
    }

    private void fetchTTAD() {
        int width = mAdContainer.getMeasuredWidth();
        // Height keeps a 16:14 ratio in integer arithmetic, e.g. width 1080 px gives 945 px; both
        // sizes are converted with px2dip before the request.
        int height = width*14/16;
        TTADFetcher.fetchTTNativeExpressAd(this, "YOUR_AD_SLOT_ID", 1, UIUtils.px2dip(this,width), UIUtils.px2dip(this,height), new OnTTNativeLoadLoadListener() {
            @Override
            public void onTTNativeLoadFail() {


            }

            @Override
            public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad of the returned list is shown.
                TTNativeExpressAd ad = ads.get(0);
                showAd(ad);
            }

        });
    }


    /**
     * 展示广告
     * @param ad
     */
    public void showAd(final TTNativeExpressAd ad) {
        if(ad == null) return;
        ad.render();
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first means a later ad replaces the earlier one instead of stacking
                // beside it.
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
            }
        });
    }

    /**
     * Bound to the video text: closes this screen, then notifies EventBus subscribers with a
     * PlatTreeGainEvent.
     */
    void alertAd(){
        finish();
        EventBus.getDefault().post(new PlatTreeGainEvent());
    }

    public static void showDialog(Context context,String gainNum,String gainNum2) {
        Intent intent = new Intent(context,GainSuccessDialog.class);
        intent.putExtra("reward_num",gainNum);
        intent.putExtra("another_num",gainNum2);
        context.startActivity(intent);
    }

    public void close(){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending close-icon reveal so it does not run after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
