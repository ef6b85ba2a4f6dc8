/*
 * Shows an agreement text fetched from the server. toActivity puts the type and the title into the
 * Intent. initView sets the title, falling back to 用户注册协议 when none was passed, and initData
 * requests the notice for that type, defaulting to TYPE_USER_PROTOCOL. On success the HTML content
 * is rendered into tvContent, and the server's title replaces the fallback only when the caller
 * gave no title.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.AgreementBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

/**
 * 协议页：按 type 从 /api/notice/notice 取协议正文（3 隐私政策，4 用户协议；不传 type 时为用户注册协议）
 */
public class UserProtocolActivity extends BaseTitleActivity {

    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";

    /** 用户（注册）协议 */
    private static final int TYPE_USER_PROTOCOL = 4;

    /**
     * Assigned in initView and written only by the request's success callback.
     */
    TextView tvContent;

    /**
     * Starts the page with a type and a title; an empty or null title later lets the server's
     * title be used.
     */
    public static void toActivity(Activity activity, int type, String title) {
        Intent intent = new Intent(activity, UserProtocolActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        tvContent = (TextView) findViewById(R.id.tv_content);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(TextUtils.isEmpty(title) ? "用户注册协议" : title);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        // With no type in the Intent this falls back to 4. For example, a plain Intent without
        // extras requests the user agreement.
        params.put("type", getIntent().getIntExtra(KEY_TYPE, TYPE_USER_PROTOCOL));
        HttpHelper.getInstance().get().create(LoginRepository.class).getNoticeInfo(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<AgreementBean>() {
                    @Override
                    protected void onSuccess(AgreementBean data) {
                        // The caller's title wins. For example, a passed title 隐私政策 stays even if
                        // data.title differs; the server title fills in only when the Intent title
                        // is empty.
                        if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_TITLE)) && !TextUtils.isEmpty(data.title)) {
                            setTitle(data.title);
                        }
                        // Null content is shown as empty text instead of being passed to
                        // Html.fromHtml.
                        tvContent.setText(data.content == null ? "" : Html.fromHtml(data.content));
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        toast(msg);
                    }
                });
    }
}
