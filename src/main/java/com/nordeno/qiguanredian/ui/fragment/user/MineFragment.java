/*
 * Shows the user's profile and earnings, and sends taps on to the wallet, withdrawal, invite and
 * help screens. onResume refreshes the figures each time. When logged out, it resets the views to
 * placeholders. When logged in, it asks UserInfoRequest for the data and fills the views, dividing
 * balance and total income by the conversion ratio. Most entries go through checkLogin and open
 * only on loginSuccess. The earn guide, question page, QQ group dialog, WeChat invites and the
 * read-article event skip that check.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.login.ResUserBean;
import com.nordeno.qiguanredian.contant.Constants;
import com.nordeno.qiguanredian.event.ReadArticleEvent;
import com.nordeno.qiguanredian.net.common.UserInfoRequest;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.activity.other.SettingActivity;
import com.nordeno.qiguanredian.ui.activity.other.SettingJKDActivity;
import com.nordeno.qiguanredian.ui.activity.user.ApprenticeListActivity;
import com.nordeno.qiguanredian.ui.activity.user.EarnGuideActivity;
import com.nordeno.qiguanredian.ui.activity.user.MoneyDetailActivity;
import com.nordeno.qiguanredian.ui.activity.user.MyCollectActivity;
import com.nordeno.qiguanredian.ui.activity.user.MyHistoryActivity;
import com.nordeno.qiguanredian.ui.activity.user.QuestionsActivity;
import com.nordeno.qiguanredian.ui.activity.user.UserFkActivity;
import com.nordeno.qiguanredian.ui.activity.user.WalletActivity;
import com.nordeno.qiguanredian.ui.activity.user.WithdrawActivity;
import com.nordeno.qiguanredian.ui.activity.user.WithdrawalRecordsActivity;
import com.nordeno.qiguanredian.ui.dialog.InputDialog;
import com.nordeno.qiguanredian.ui.dialog.JionGrupDialog;
import com.nordeno.qiguanredian.ui.dialog.ShareDialog;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的：头像、昵称、今日金币、余额、累计收入、邀请码、徒弟数，以及钱包、提现、邀请等入口
 * <p>
 * 每次回到这一页都重新拉取首页信息；没有登录时显示“点击登录”，点任何入口先去登录
 */
public class MineFragment extends BaseFragment {

    SimpleDraweeView mIconUser;
    TextView mTvUserName;
    TextView mTvTodayGold;
    TextView mTvBalance;
    TextView mTvTotalRMB;
    TextView tv_inviteCode;
    TextView tv_tudiNum;
    LinearLayout lineGoMoney;

    @Override
    protected View getContentView() {
        return inflatLayout(R.layout.fragment_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another screen, such as withdrawal or
        // settings, shows fresh figures.
        getUserInfoMore();
    }

    /**
     * 获取首页信息：余额、收益、邀请码和徒弟数
     */
    private void getUserInfoMore() {
        // The logged-out branch makes no request; it resets the views through showLogout.
        if (!isLogin()) {
            showLogout();
            return;
        }
        UserInfoRequest.getUserInfoMore(getBaseActivity(), new HttpListener<ResUserBean>() {
            @Override
            protected void onSuccess(ResUserBean bean) {
                // A reply that finds mTvUserName null is dropped before any view is touched.
                if (mTvUserName == null) {
                    return;
                }
                // The activity's stored user is updated from the same memberInfo before the views
                // are filled.
                getBaseActivity().updateUser(bean.memberInfo);
                mIconUser.setImageURI(bean.memberInfo.getAvatar());
                mTvUserName.setText(bean.memberInfo.getNick_name());
                tv_inviteCode.setText(bean.memberInfo.getInviteCode());
                tv_tudiNum.setText(String.valueOf(bean.tudiNum));
                // 余额和累计收入按兑换比例折成元，今日收益是金币数
                float ratio = Float.parseFloat(bean.conversionRatio);
                // Example: curBalance "1234" with conversionRatio "1000" shows 1.234; "#0.000"
                // keeps three decimals and a leading zero, so "500" shows 0.500.
                DecimalFormat df = new DecimalFormat("#0.000");
                mTvBalance.setText(df.format(Float.parseFloat(bean.curBalance) / ratio));
                mTvTotalRMB.setText(df.format(Float.parseFloat(bean.totalMoney) / ratio));
                // Today's figure is shown as the server string, with no ratio applied.
                mTvTodayGold.setText(bean.totalTotayMoney);
            }
        });
    }

    private void showLogout() {
        // The placeholders match the logged-in formats: three decimals for money and a plain 0 for
        // counts and gold.
        mIconUser.setImageURI((String) null);
        mTvUserName.setText("点击登录");
        tv_inviteCode.setText("");
        tv_tudiNum.setText("0");
        mTvBalance.setText("0.000");
        mTvTotalRMB.setText("0.000");
        mTvTodayGold.setText("0");
    }

    /**
     * 登录后打开页面
     */
    private void startAfterLogin(final Class<?> cls) {
        // The screen opens only in loginSuccess; loginFailed is empty, so a failed login opens
        // nothing and the user stays here.
        checkLogin(new BaseActivity.CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                // cls is started with a plain Intent that carries no extras.
                startActivity(new Intent(getActivity(), cls));
            }

            @Override
            public void loginFailed() {

            }
        });
    }

    public void onClickUserInfo() {
        startAfterLogin(SettingActivity.class);
    }

    /**
     * Posts a ReadArticleEvent on the default EventBus, with no login check.
     */
    public void onViewClicked() {
        //去首页看新闻赚金币
        EventBus.getDefault().post(new ReadArticleEvent());
    }

    public void onWalletClick(View view) {
        startAfterLogin(WalletActivity.class);
    }

    public void onWithDrawClick(View view) {
        startAfterLogin(WithdrawActivity.class);
    }

    /**
     * One handler serves several rows, told apart by view id after the login check; an id that is
     * not listed does nothing.
     */
    public void OnClick(final View view) {
        checkLogin(new BaseActivity.CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                switch (view.getId()) {
                    case R.id.ll_inputCode:
                        showInputCode();
                        break;
                    case R.id.ll_tudi:
                        startActivity(new Intent(getActivity(), ApprenticeListActivity.class));
                        break;
                    case R.id.ll_txjl:
                        WithdrawalRecordsActivity.newIntent(getActivity());
                        break;
                    case R.id.ll_szmx:
                        MoneyDetailActivity.newIntent(getActivity());
                        break;
                    case R.id.ll_fxzq:
                        new ShareDialog(getActivity()).show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void loginFailed() {

            }
        });
    }

    /**
     * 填写邀请人的邀请码
     */
    private void showInputCode() {
        // Kept final so the network success callback can close this same dialog.
        final InputDialog inputDialog = new InputDialog();
        // Starts empty; the trimmed code goes to the server as invitedCode, and the dialog stays
        // open until the server accepts it.
        inputDialog.show(getActivity(), "", new InputDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure(String text) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("invitedCode", text);
                HttpHelper.getInstance().get().create(LoginRepository.class)
                        .inputInviteCode(params)
                        .compose(bindToLifecycle())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new HttpListener<ResEmpty>() {
                            @Override
                            protected void onSuccess(ResEmpty resEmpty) {
                                toast("邀请码填写成功");
                                // Only success closes the dialog and reloads the profile, so the
                                // new data shows without leaving the page; on failure the server
                                // message is toasted and the dialog stays open for another try.
                                inputDialog.dismiss();
                                getUserInfoMore();
                            }

                            @Override
                            protected void onFail(String code, String message) {
                                super.onFail(code, message);
                                toast(message);
                            }
                        });
            }
        }, "填写邀请码", "请输入邀请人的邀请码");
    }

    public void onClickInvite() {
        startAfterLogin(UserFkActivity.class);
    }

    public void onClickInviteWx() {
        // Starts the WeChat invite at once, with no login check and no dialog.
        ShareUtilsNew.invite(getActivity(), Wechat.NAME);
    }

    public void onClickInvitePYQ() {
        ShareUtilsNew.invite(getActivity(), WechatMoments.NAME);
    }

    public void onClickMyCollect() {
        startAfterLogin(MyCollectActivity.class);
    }

    public void onClickMyHistory() {
        startAfterLogin(MyHistoryActivity.class);
    }

    public void onClickSetting() {
        startAfterLogin(SettingJKDActivity.class);
    }

    public void onClickEarnGuide() {
        startActivity(new Intent(getActivity(), EarnGuideActivity.class));
    }

    public void onClickQuestion() {
        Intent intent = new Intent(getActivity(), QuestionsActivity.class);
        // The question page gets its address through the "url" extra, set from
        // Constants.CJPROBLEMURL.
        intent.putExtra("url", Constants.CJPROBLEMURL);
        startActivity(intent);
    }

    public void onClickQQGroup() {
        // A new group dialog is built on each tap, with no login check.
        new JionGrupDialog(getActivity()).show();
    }
}
