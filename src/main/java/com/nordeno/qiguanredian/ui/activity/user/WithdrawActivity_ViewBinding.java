/*
 * Binds the withdraw screen's views and click handlers onto a WithdrawActivity, on top of the
 * bindings set up by the base title binding. The constructor looks up each view by id in a source
 * view and assigns it to the activity's fields. It also wires four clickable views to the
 * activity's handler methods. unbind reverses all of this and may run only once. The four View
 * fields exist so unbind can detach those click listeners after the activity's own references are
 * cleared.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity_ViewBinding;

public class WithdrawActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private WithdrawActivity target;

    /**
     * Each of these four views carries a click listener, and keeping the view here lets unbind
     * detach it.
     */
    private View tvRequestView;
    private View tvWithdrawdesRecordsView;
    private View btnWechatView;
    private View btnAlipayView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set or the
     * required lookups fail.
     */
    public WithdrawActivity_ViewBinding(WithdrawActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the layout lacks the id or the view has another type, so
        // a layout change that drops one of these ids breaks the whole screen at bind time.
        target.mEtPayNumber = Utils.findRequiredViewAsType(source, R.id.et_pay_username, "field 'mEtPayNumber'", EditText.class);
        target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
        target.mEtZfb = Utils.findRequiredViewAsType(source, R.id.et_real_zfb, "field 'mEtZfb'", EditText.class);
        target.mTvCanWithdrawalsMoney = Utils.findRequiredViewAsType(source, R.id.tv_can_withdrawals_money, "field 'mTvCanWithdrawalsMoney'", TextView.class);
        View view;

        // This view is both stored on the activity and given a click handler, so it is looked up
        // once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_request, "field 'mTvRequest' and method 'onClickRequestWithdrawals'");
        target.mTvRequest = Utils.castView(view, R.id.tv_request, "field 'mTvRequest'", TextView.class);
        tvRequestView = view;
        // The debouncing listener drops further clicks until a re-enable posted to the main thread
        // runs, so a quick double tap calls onClickRequestWithdrawals once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRequestWithdrawals();
            }
        });

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ll_alipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'll_alipay'", LinearLayout.class);
        target.ll_wechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
        target.v_alipay = Utils.findRequiredView(source, R.id.v_alipay, "field 'v_alipay'");
        target.rl_wechat_show = Utils.findRequiredViewAsType(source, R.id.rl_wechat_show, "field 'rl_wechat_show'", LinearLayout.class);
        target.ll_alipay_show = Utils.findRequiredViewAsType(source, R.id.ll_alipay_show, "field 'll_alipay_show'", LinearLayout.class);
        target.mIvUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUserIcon'", SimpleDraweeView.class);
        target.mTvWithDrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'mTvWithDrawNum'", TextView.class);
        target.rv_pyq = Utils.findRequiredViewAsType(source, R.id.rv_pyq, "field 'rv_pyq'", RecyclerView.class);
        target.tv_right_option = Utils.findRequiredViewAsType(source, R.id.tv_right_option, "field 'tv_right_option'", TextView.class);
        target.tvTxRules = Utils.findRequiredViewAsType(source, R.id.tv_tx_rules, "field 'tvTxRules'", TextView.class);
        // This view has no field on the activity and is bound only for its click handler.
        view = Utils.findRequiredView(source, R.id.tv_withdrawdes_records, "method 'onMyMoneyClick'");
        tvWithdrawdesRecordsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMyMoneyClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'onClickWechat'");
        btnWechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickWechat();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_alipay, "method 'onClickAlipay'");
        btnAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAlipay();
            }
        });
    }

    @Override
    public void unbind() {
        WithdrawActivity target = this.target;
        // A second unbind fails here rather than silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPayNumber = null;
        target.mEtRealName = null;
        target.mEtZfb = null;
        target.mTvCanWithdrawalsMoney = null;
        target.mTvRequest = null;
        target.rv = null;
        target.ll_alipay = null;
        target.ll_wechat = null;
        target.v_alipay = null;
        target.rl_wechat_show = null;
        target.ll_alipay_show = null;
        target.mIvUserIcon = null;
        target.mTvWithDrawNum = null;
        target.rv_pyq = null;
        target.tv_right_option = null;
        target.tvTxRules = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which capture
        // the activity.
        tvRequestView.setOnClickListener(null);
        tvRequestView = null;
        tvWithdrawdesRecordsView.setOnClickListener(null);
        tvWithdrawdesRecordsView = null;
        btnWechatView.setOnClickListener(null);
        btnWechatView = null;
        btnAlipayView.setOnClickListener(null);
        btnAlipayView = null;

        // The base binding is cleared last, after this class's own fields.
        super.unbind();
    }
}
