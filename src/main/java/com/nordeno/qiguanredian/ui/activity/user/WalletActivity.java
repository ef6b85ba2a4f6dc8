/*
 * Shows the user's wallet: converted balance and total, today's raw figure and a list of real-time
 * income entries, with taps leading to withdrawal or the main screen. onCreate binds the view
 * fields through ButterKnife, initView gives the list a vertical layout and adapter, and initData
 * starts the user-info and income requests. getUserInfoMore runs again in onResume, so the figures
 * refresh whenever the screen comes back to the front. The click methods are reached through the
 * listeners set up in WalletActivity_ViewBinding.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.bean.user.IncomeBean;
import com.nordeno.qiguanredian.event.ReadArticleEvent;
import com.nordeno.qiguanredian.net.common.UserInfoRequest;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.adapter.MoneyIncomeAdapter;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我得钱包
 */
public class WalletActivity extends BaseTitleActivity {


    /**
     * Filled by ButterKnife from tv_balance, tv_total_rmb, tv_today_gold and recycler_view; null
     * after unbind.
     */
    TextView mTvBalance;
    TextView mTvTotalRMB;
    TextView mTvTodayGold;
    RecyclerView mRecyclerView;
    private MoneyIncomeAdapter mIncomeAdapter;
    

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle("我的钱包");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mIncomeAdapter = new MoneyIncomeAdapter();
        mRecyclerView.setAdapter(mIncomeAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        getUserInfoMore();
        getRealIncome();
    }

    private void getUserInfoMore() {
        UserInfoRequest.getUserInfoMore(this, new HttpListener<ResUserBean>() {
            @Override
            protected void onSuccess(ResUserBean bean) {
                String totalTotayMoney = bean.totalTotayMoney;
                String totalMoney = bean.totalMoney;
                String curBalance = bean.curBalance;

                float fTotalMoney = Float.parseFloat(totalMoney);
                float fCurBalance = Float.parseFloat(curBalance);
                float ratio = Float.parseFloat(bean.conversionRatio);

                // Balance and total arrive as strings and are divided by conversionRatio before
                // display; for example curBalance "2500" with ratio "1000" shows 2.500, since
                // "#0.000" keeps one integer digit and three decimals. Today's figure is shown
                // unconverted.
                DecimalFormat df = new DecimalFormat("#0.000");
                mTvBalance.setText(df.format(fCurBalance / ratio));
                mTvTotalRMB.setText(df.format(fTotalMoney / ratio));
                mTvTodayGold.setText(totalTotayMoney);
            }

            // A failed lookup closes the wallet after the base failure handling.
            @Override
            protected void onFail(String code, String message) {
                super.onFail(code, message);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfoMore();
    }

    /**
     * Opens WithdrawActivity only once the login check succeeds; a failed check does nothing here.
     */
    public void clickWithDraw() {
        checkLogin(new BaseActivity.CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                Intent intent = new Intent(WalletActivity.this, WithdrawActivity.class);
                startActivity(intent);
            }

            @Override
            public void loginFailed() {

            }
        });

    }

    /**
     * Income entries are appended to the adapter on the main thread; a null list is ignored, and
     * the subscription is bound to this activity's lifecycle.
     */
    private void getRealIncome() {

        HttpHelper.getInstance().get()
                .create(DrawRepository.class)
                .incomeRealTime()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<List<IncomeBean>>() {
                    @Override
                    protected void onSuccess(List<IncomeBean> incomeBeans) {
                        if (incomeBeans != null) {
                            mIncomeAdapter.addData(incomeBeans);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_wallet;
    }

    /**
     * Starts MainActivity and posts a ReadArticleEvent on the default EventBus for whatever
     * subscriber handles it there.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, MainActivity.class));
        EventBus.getDefault().post(new ReadArticleEvent());

    }
}
