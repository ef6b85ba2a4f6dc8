/*
 * Runs the withdrawal screen: it shows the user's avatar and withdrawable amount, a three-column
 * grid of fixed amounts and a rules text, and submits a payout request. initView wires both grids
 * and the records link, then getUserInfo loads the balance; initData refills the saved account and
 * name and starts withdrawList and withdrawRules. Picking a grid item through bindRV sets
 * withDrawType and the amount label, and onClickRequestWithdrawals checks the name before sendReq
 * posts the request. A successful request refreshes the balance, saves the entered account and
 * name for next time, opens the success screen and finishes this one.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.TxRulesBean;
import com.nordeno.qiguanredian.bean.WitiDrawListBeanTi;
import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.net.common.UserInfoRequest;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.activity.other.TxSuccuseActivity;
import com.nordeno.qiguanredian.ui.adapter.TxNumAdapter;
import com.nordeno.qiguanredian.ui.adapter.bean.TxNum;
import com.nordeno.qiguanredian.utils.GsonUtils;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.nordeno.qiguanredian.utils.UIUtils;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 兑换提现
 */


public class WithdrawActivity extends BaseTitleActivity {

    SimpleDraweeView mIvUserIcon;
    TextView mTvCanWithdrawalsMoney;
    EditText mEtPayNumber;
    TextView mTvRequest;
    /**
     * 支付宝支付方式
     */
    View v_alipay;
    /**
     * 微信支付方式
     */
    LinearLayout ll_wechat;
    RecyclerView rv;
    private UserBean user;
    TextView mTvWithDrawNum;
    private TxNumAdapter adapter = null;
    private TxNumAdapter pyqAdapter = null;
    /**
     * Sent as the withdrawType parameter; starts at 1 and bindRV's selection listener sets it back
     * to 1.
     */
    private int withDrawType = 1;
    /**
     * Collects one TxNum per amount returned by withdrawList before they are handed to the grid
     * adapter.
     */
    List<TxNum> listTN = new ArrayList<>();
    EditText mEtZfb, mEtRealName;
    RecyclerView rv_pyq;

    TextView tv_right_option;

    TextView tvTxRules;
    LinearLayout ll_alipay;
    LinearLayout ll_alipay_show;
    LinearLayout rl_wechat_show;
    /**
     * Raw balance from the server, before division by conversionRatio.
     */
    private float mCurBalance;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle("提现");
        setRightText("提现记录");
        // The avatar comes from the user cached in MyApplication, so that user must already be set
        // when this screen opens.
        user = ((MyApplication) getApplication()).getUserBean();

        mIvUserIcon.setImageURI(user.getAvatar());

        // Both grids use three columns; rv shows the amounts from withdrawList through adapter.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        GridLayoutManager pyqManager = new GridLayoutManager(this, 3);
        adapter = new TxNumAdapter(this);

        pyqAdapter = new TxNumAdapter(this);

        // The title-bar option opens the records screen only after the login check passes.
        tv_right_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkLogin(new BaseActivity.CheckLoginCallBack() {
                    @Override
                    public void loginSuccess() {
                        WithdrawalRecordsActivity.newIntent(WithdrawActivity.this);
                    }

                    @Override
                    public void loginFailed() {

                    }
                });
            }
        });

        // Each item gets dp_5 on every side, so neighbouring items end up two dp_5 apart while the
        // grid edge gets one.
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = (int) getResources().getDimension(R.dimen.dp_5);
                outRect.bottom = (int) getResources().getDimension(R.dimen.dp_5);
                outRect.left = (int) getResources().getDimension(R.dimen.dp_5);
                outRect.right = (int) getResources().getDimension(R.dimen.dp_5);
            }
        });
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);

        rv_pyq.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = (int) getResources().getDimension(R.dimen.dp_5);
                outRect.bottom = (int) getResources().getDimension(R.dimen.dp_5);
                outRect.left = (int) getResources().getDimension(R.dimen.dp_5);
                outRect.right = (int) getResources().getDimension(R.dimen.dp_5);
            }
        });

        rv_pyq.setLayoutManager(pyqManager);
        rv_pyq.setAdapter(pyqAdapter);

        getUserInfo();

    }

    /**
     * The amount is the grid adapter's current selection; an empty real name stops here with a
     * toast and no request is sent. The pay type is fixed at 0.
     */
    public void onClickRequestWithdrawals() {
        String realName = mEtRealName.getText().toString();
        String payAccount = mEtZfb.getText().toString();

        int withDrawMoney = adapter.getWithDrawMoney();
        if (TextUtils.isEmpty(realName)) {
            toast("真实姓名不能为空!!!");
            return;
        }
        sendReq(withDrawMoney, realName, 0, payAccount);


    }

    @Override
    protected void initData() {
        super.initData();
        // Both saved values are restored only when both are present; if either is empty, neither
        // field is filled.
        String payNumber = SharedPreferencesUtils.getInstance().getPayNumber("PayNumber");
        String realName = SharedPreferencesUtils.getInstance().getRealName("RealName");
        if (!TextUtils.isEmpty(payNumber) && !TextUtils.isEmpty(realName)) {
            mEtZfb.setText(payNumber);
            mEtRealName.setText(realName);
        }
        // The two requests run independently, so amounts and rules text may arrive in either
        // order.
        withdrawList();
        withdrawRules();
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_exchange_withdraw;
    }


    /**
     * Opens the records screen directly, without the login check used by the title-bar option.
     */
    public void onMyMoneyClick() {
        WithdrawalRecordsActivity.newIntent(this);
    }



    /**
     * Makes the request button clickable, shows the Alipay panel, hides the WeChat panel and
     * empties the name field, swapping its hint for the Alipay prompt.
     */
    public void onClickAlipay() {
        mTvRequest.setClickable(true);


        v_alipay.setVisibility(View.VISIBLE);
        ll_alipay_show.setVisibility(View.VISIBLE);
        rl_wechat_show.setVisibility(View.GONE);
        mEtRealName.setText("");
        mEtRealName.setHint(getResources().getString(R.string.tv_tx_alipay_ts));
    }

    public void onClickWechat() {


    }

    /**
     * Copies memberInfo into the application's user, keeps the raw balance in mCurBalance and
     * shows it divided by conversionRatio to three decimals; for example 1234 with ratio 100 shows
     * 12.340.
     */
    public void getUserInfo() {
        UserInfoRequest.getUserInfoMore(this, new HttpListener<ResUserBean>() {
            @Override
            protected void onSuccess(ResUserBean bean) {
                String str = GsonUtils.getInstance().toString(bean);
                ((MyApplication) getApplication()).updateUser(bean.memberInfo);
                mCurBalance = Float.parseFloat(bean.curBalance);
                float ratio = Float.parseFloat(bean.conversionRatio);
                DecimalFormat df = new DecimalFormat("#0.000");
                mTvCanWithdrawalsMoney.setText(df.format(mCurBalance / ratio));

            }
        });
    }

    /**
     * Nothing is sent unless UIUtils.isFastTXClick() returns true. money and paytype go as
     * numbers, while withdrawType and payAccount are turned into strings, so a withDrawType of 1
     * is sent as "1".
     */
    private void sendReq(int money, String accountName, int payType, String payAccount) {
        if (UIUtils.isFastTXClick()) {


            HashMap<String, Object> params = new HashMap<>();
            params.put("accountName", accountName);
            params.put("money", money);
            params.put("paytype", payType);
            params.put("withdrawType", "" + withDrawType);
            params.put("payAccount", "" + payAccount);

            HttpHelper.getInstance().get().create(DrawRepository.class)
                    .requestWithdrawalsMoney(params)
                    .compose(bindToLifecycle())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new HttpListener<ResEmpty>() {
                        // The trimmed inputs are saved so the next initData can prefill them;
                        // finish removes this screen so going back skips it.
                        @Override
                        protected void onSuccess(ResEmpty resEmpty) {
                            getUserInfo();
                            toast("提现成功");
                            SharedPreferencesUtils.getInstance().savePayNumber(mEtZfb.getText().toString().trim());
                            SharedPreferencesUtils.getInstance().saveRealName(mEtRealName.getText().toString().trim());
                            startActivity(new Intent(WithdrawActivity.this, TxSuccuseActivity.class));
                            finish();
                        }

                        // Shows the server's failure message after the base handling.
                        @Override
                        protected void onFail(String code, String message) {
                            super.onFail(code, message);
                            toast(message);
                        }
                    });

        }

    }

    /**
     * 获取提现列表
     */
    private void withdrawList() {

        // Only a response with status 1 is used; each body item's money becomes a TxNum appended
        // to listTN, and the whole list then goes to bindRV. Errors are swallowed.
        HttpHelper.getInstance().get()
                .create(DrawRepository.class)
                .withdrawList()
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<WitiDrawListBeanTi>() {
                    @Override
                    public void accept(WitiDrawListBeanTi witiDrawListBean) throws Exception {

                        if (witiDrawListBean.getStatus() == 1) {
                            for (int i = 0; i < witiDrawListBean.getBody().size(); i++) {
                                TxNum txNum = null;
                                int money = witiDrawListBean.getBody().get(i).getMoney();
                                txNum = new TxNum(money, true);
                                listTN.add(txNum);
                            }
                            bindRV(listTN);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * 获取提现规则
     */
    private void withdrawRules() {
        // A null result or a status other than 1 leaves the rules text as it is; errors are
        // swallowed.
        HttpHelper.getInstance().get()
                .create(DrawRepository.class)
                .withdrawRules()
                .compose(RxSchedulers.io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<TxRulesBean>() {
                    @Override
                    public void accept(TxRulesBean txRulesBean) throws Exception {
                        if (txRulesBean != null && txRulesBean.getStatus() == 1) {
                            tvTxRules.setText(txRulesBean.getBody());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * 绑定界面普通区
     *
     * @param list
     */
    private void bindRV(List<TxNum> list) {

        // Sets the amounts, clears any prior selection, then listens for picks: each pick resets
        // withDrawType to 1 and shows the amount, so a TxNum of 50 reads ￥50元.
        adapter.setData(list);
        adapter.clearCheck();
        adapter.setOnItemSelectListener(new TxNumAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(TxNum txNum) {
                withDrawType = 1;
                mTvWithDrawNum.setText(String.format("￥%d元", txNum.getNum()));

            }
        });
    }
}
