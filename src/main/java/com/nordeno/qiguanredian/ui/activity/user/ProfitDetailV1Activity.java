/*
 * Shows the wallet balance, the total earnings and a list of real-time income. initData starts two
 * independent requests: UserInfoRequest.getUserInfoMore for the balance figures, and
 * DrawRepository.incomeRealTime for the list that feeds MoneyIncomeAdapter. onClickRight opens
 * MoneyDetailActivity on its record page, and onClickBack closes this page.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.bean.user.IncomeBean;
import com.nordeno.qiguanredian.net.common.UserInfoRequest;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.adapter.MoneyIncomeAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 收益明细：余额、累计收益和实时收入，右上角打开收支记录
 */
public class ProfitDetailV1Activity extends BaseActivity {

    TextView mTvTitle;
    TextView mTvWalletTitle;
    RecyclerView mRvHome;
    EasyRefreshLayout mRlRefreshLayout;
    TextView mTvWalletMoney;
    TextView mTvHasGetTotalMoney;
    TextView tvRecordTitle;
    ImageView ivRecordIcon;
    ImageView ivBillBg;
    TextView mTvRight;

    /**
     * Created in initView; only the income request replaces its data.
     */
    private MoneyIncomeAdapter mIncomeAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_profit_detail_v1;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        mRvHome.setLayoutManager(new LinearLayoutManager(this));
        mIncomeAdapter = new MoneyIncomeAdapter();
        mRvHome.setAdapter(mIncomeAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        UserInfoRequest.getUserInfoMore(this, new HttpListener<ResUserBean>() {
            @Override
            protected void onSuccess(ResUserBean bean) {
                // Each amount string is divided by conversionRatio and shown with three decimals.
                // For example, curBalance 15000 with a ratio of 10000 shows 1.500. A non-numeric
                // string makes Float.parseFloat throw a NumberFormatException inside this
                // callback.
                float ratio = Float.parseFloat(bean.conversionRatio);
                DecimalFormat df = new DecimalFormat("#0.000");
                mTvWalletMoney.setText(df.format(Float.parseFloat(bean.curBalance) / ratio));
                mTvHasGetTotalMoney.setText("累计收益(元)：" + df.format(Float.parseFloat(bean.totalMoney) / ratio));
            }
        });
        HttpHelper.getInstance().get().create(DrawRepository.class)
                .incomeRealTime()
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<List<IncomeBean>>() {
                    @Override
                    protected void onSuccess(List<IncomeBean> incomeBeans) {
                        // A null list leaves the current rows as they are, while an empty list
                        // clears them.
                        if (incomeBeans != null) {
                            mIncomeAdapter.replaceData(incomeBeans);
                        }
                    }
                });
    }

    public void onClickRight() {
        // Target of the title bar's right button; it opens the detail screen on its INDEX_RECORD
        // page.
        MoneyDetailActivity.newIntent(this, MoneyDetailActivity.INDEX_RECORD);
    }

    public void onClickBack() {
        finish();
    }
}
