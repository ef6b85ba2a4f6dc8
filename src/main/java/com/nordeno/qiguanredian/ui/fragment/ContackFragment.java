/*
 * Shows a list of customer-service contacts and turns a tap on a row into an action chosen by that
 * entry's type: open a QQ chat, join a QQ group, or copy the value and open WeChat. Refresh and
 * load-more are switched off in initData, so requestAdapterData is the only path that fills the
 * list. getAdapter creates the adapter lazily. Both QQ actions first scan the installed packages
 * with isQQClientAvailable and show a toast when QQ is absent.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.ResNewContactKeFu;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;
import com.nordeno.qiguanredian.utils.SystemUtils;
import com.nordeno.qiguanredian.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ContackFragment extends BaseLoadingRecyclerViewFragment {
    private MyAdapter mMyAdapter;
    ResNewContactKeFu rc = null;
    ResNewContactKeFu rc1 = null;
    ResNewContactKeFu rc2 = null;


    @Override
    protected void initData() {
        super.initData();
        setRefreshEnable(false);
        setLoadingEnable(false);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter is created once and kept. requestAdapterData uses mMyAdapter directly, so
        // getAdapter must have run before it or the field is still null.
        if (mMyAdapter == null) {
            mMyAdapter = new MyAdapter(null);
        }
        return mMyAdapter;
    }

    @Override
    public void requestAdapterData(boolean refresh) {

        List<ResNewContactKeFu> list = new ArrayList<>();


        // A non-empty list replaces every row and switches to the content state. A list of size 0
        // shows the empty state instead and leaves the adapter untouched.
        if (list.size() > 0) {
            mMyAdapter.replaceData(list);
            showSuccess();

        } else {
            showEmpty();
        }

    }

    @Override
    public void requestNextAdapterData() {

    }

    /**
     * Binds each ResNewContactKeFu to item_contact_kefu. The title and value fill the two text
     * views, and the type string picks the hint text and the click action.
     */
    public class MyAdapter extends BaseQuickAdapter<ResNewContactKeFu, BaseViewHolder> {

        public MyAdapter(List<ResNewContactKeFu> datas) {
            super(R.layout.item_contact_kefu, datas);
        }

        @Override
        protected void convert(BaseViewHolder helper, ResNewContactKeFu item) {
            helper.setText(R.id.tv_type, item.getTitle());
            helper.setText(R.id.tv_number, item.getValue());
            // The type is matched with equals on the literal, so a null type raises no error. For
            // example, "qq" chats with the value as the account number and "qq_q" joins a group
            // using the key. Anything else, including null or "QQ", falls to the copy branch.
            if ("qq".equals(item.getType())) {
                helper.setText(R.id.tv_kefu_desc, "点击聊天");
                // A new listener is set on every bind. This replaces the listener left by whatever
                // item the recycled row showed before.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startQQ(item.getValue());
                    }
                });
            } else if ("qq_q".equals(item.getType())) {
                helper.setText(R.id.tv_kefu_desc, "点击加群");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Joins the group that the entry's key names.
                        startQQqun(item.getKey());
                    }
                });
            } else {
                helper.setText(R.id.tv_kefu_desc, "点击复制");
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The value goes to the clipboard before the launch is tried, so the copy
                        // and its toast happen even if WeChat cannot be opened.
                        SystemUtils.setClipString(getBaseActivity(), item.getValue());
                        toast("复制成功");
                        Intent intent = new Intent();
                        // An explicit component with MAIN, LAUNCHER and NEW_TASK starts WeChat's
                        // launcher activity the same way its home-screen icon would.
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        // Without WeChat the copy stays and a toast says so.
                        try {
                            startActivityForResult(intent, 0);
                        } catch (ActivityNotFoundException e) {
                            toast("请检查是否安装微信");
                        }
                    }
                });
            }
        }
    }

    /**
     * There are two separate failure toasts: one when no QQ package is installed, and one when
     * UIUtils.joinQQGroup returns false even though QQ is present.
     */
    private void startQQqun(String key) {
        if (isQQClientAvailable(getBaseActivity())){
            if (!UIUtils.joinQQGroup(getBaseActivity(), key)) {
                toast("请检查是否安装QQ");
            }

        }else {
            toast("没有检测到qq客户端!!!");
        }
    }

    public void startQQ(String number){
        // 判断手机是否安装QQ
        if(isQQClientAvailable(getBaseActivity())){
            // 跳转到客服的QQ
            String url = "mqqwpa://im/chat?chat_type=wpa&uin="+number;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }else{
            toast("没有检测到qq客户端!!!");
        }
    }

    // 判断QQ是否可用
    public boolean isQQClientAvailable(Context context) {
        // Fetches every installed package with flags 0 and returns true at the first package name
        // equal to the QQ package. A null list or no match returns false. The full list is fetched
        // again on each call, so the cost grows with the number of installed apps.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
}
