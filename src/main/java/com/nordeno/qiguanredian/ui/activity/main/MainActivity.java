/*
 * Subscribes to EventBus from initView until onDestroy, switches tabs when article, video or tree
 * events arrive, and restarts the task SDK after a login event. initView starts the version
 * request, and its callback stores the result in mVersionBean, which createUpdateDialog then
 * reads, so the dialog is built only after a successful response. The dialog and its inflated view
 * are cached in fields and reused on later checks. Tab 3 opens only through checkLogin, and a
 * failed login puts the bar back on the pager's current page. Leaving the screen takes two Back
 * presses within mDurationTime.
 */
package com.nordeno.qiguanredian.ui.activity.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.event.PlatTreeEvent;
import com.nordeno.qiguanredian.event.ReadArticleEvent;
import com.nordeno.qiguanredian.event.ReadVideoEvent;
import com.nordeno.qiguanredian.eventbus.LoginSuccessEvent;
import com.nordeno.qiguanredian.net.bean.ShareAppBean;
import com.nordeno.qiguanredian.net.bean.VersionBean;
import com.nordeno.qiguanredian.net.common.GetShareAppInfoList;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.fragment.TreeFragment;
import com.nordeno.qiguanredian.ui.fragment.news.HomeFragment;
import com.nordeno.qiguanredian.ui.fragment.user.MineFragment;
import com.nordeno.qiguanredian.ui.fragment.user.TaskCenterFragment;
import com.nordeno.qiguanredian.ui.fragment.video.VideoFragment;
import com.nordeno.qiguanredian.ui.view.bottomnavigationbar.BottomNavigationBar;
import com.nordeno.qiguanredian.ui.view.bottomnavigationbar.BottomNavigationEntity;
import com.nordeno.qiguanredian.utils.DialogUtil;
import com.nordeno.qiguanredian.utils.DownloadUtil;
import com.nordeno.qiguanredian.utils.FileProviderUtils;
import com.nordeno.qiguanredian.utils.MDAdManager;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.nordeno.qiguanredian.utils.StatusBarUtils;
import com.nordeno.qiguanredian.utils.SystemUtils;
import com.nordeno.qiguanredian.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Main screen: five tabs in a ViewPager, a version check at startup, and in-app APK download
     * or a store redirect for updates.
     */
    private static final String TAG = "MainActivity";
    /**
     * Set by MainActivity_ViewBinding; both must be bound before initData builds the tabs.
     */
    BottomNavigationBar mBottomNavigationBar;
    ViewPager mViewPager;

    //再点一次退出程序时间设置
    public long mLastClickTime = 0;
    /**
     * Window in milliseconds within which a second Back press counts as an exit request.
     */
    public long mDurationTime = 3000;

    private TextView mNoUpdate;
    private TextView mYesUpdate;
    private TextView tvVersionCode;
    /**
     * Built on the first newer-version response and only shown again on later ones, so its buttons
     * keep the labels and listeners from that first build.
     */
    private Dialog dialog;
    private VersionBean mVersionBean;
    /**
     * Cached inflated update layout; it stays null until createUpdateDialog first runs.
     */
    View updateDialog;
    NestedScrollView scrollview;

    private String openOrClose;

    @Override
    public int getContentLayout() {
        return R.layout.activity_main;
    }

    /**
     * Kept so that tab clicks can call doRefresh on the task center; the tree fragment reference
     * is stored alongside it.
     */
    private TreeFragment mTreeFragment;
    private TaskCenterFragment mTaskCenterFragment;

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; events posted before initView or after onDestroy
        // are not delivered to this activity.
        EventBus.getDefault().register(this);
        //使状态栏透明
        StatusBarUtils.immerse(this, true);
        openOrClose = SharedPreferencesUtils.getInstance().getOpenOrClose();

        // Does something only if a user is already stored; a later login reaches it again through
        // the LoginSuccessEvent subscriber.
        startTaskSdk();

        checkVersion();

    }

    @Override
    protected void initData() {
        initTabHost();
    }

    /**
     * name:初始化bottomTabhost
     */
    private void initTabHost() {
        // The five bar entries and the five fragments are added in the same order, so a bar index
        // equals a pager position, and index 3 is the task center.
        List<BottomNavigationEntity> list = new ArrayList<>();
        list.add(new BottomNavigationEntity("首页",
                R.drawable.tab_main_index_pre2, R.drawable.tab_main_index2));
        list.add(new BottomNavigationEntity("视频",
                R.drawable.tab_main_video_pre2, R.drawable.tab_main_video2));
        list.add(new BottomNavigationEntity("种树",
                R.drawable.tab_main_tree_pre2, R.drawable.tab_main_tree2));
        list.add(new BottomNavigationEntity("任务",
                R.drawable.tab_main_task_pre2, R.drawable.tab_main_task2));
        list.add(new BottomNavigationEntity("我的",
                R.drawable.tab_main_mine_pre2, R.drawable.tab_main_mine2));
        mBottomNavigationBar.setEntities(list);
        final List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment());
        mFragments.add(new VideoFragment());
        mFragments.add(mTreeFragment = TreeFragment.newInstance());
        mFragments.add(mTaskCenterFragment = new TaskCenterFragment());
        mFragments.add(new MineFragment());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged
                // instead of keeping their old positions.
                return PagerAdapter.POSITION_NONE;
            }
        });
        // Keeping all pages alive keeps tab switches from recreating fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mBottomNavigationBar.setOnItemClickListener(new BottomNavigationBar.OnItemSelectListener() {
            @Override
            public void onItemSelect(final int index) {
                // The task tab needs a logged-in user, and the pager moves only in loginSuccess.
                if (index == 3) {//任务中心
                    checkLogin(new CheckLoginCallBack() {
                        @Override
                        public void loginSuccess() {
                            mViewPager.setCurrentItem(index);
                            if (mTaskCenterFragment != null) {
                                mTaskCenterFragment.doRefresh();
                            }
                        }

                        @Override
                        public void loginFailed() {
                            // Puts the bar's selection back on the page the pager is still
                            // showing.
                            int currentItem = mViewPager.getCurrentItem();
                            mBottomNavigationBar.setCurItem(currentItem);
                        }
                    });
                } else {
                    mViewPager.setCurrentItem(index);
                }
            }

            @Override
            public void onItemDoubleClick(int index) {
                // Double-clicking the task tab refreshes it without any login check.
                if (index == 3) {
                    if (mTaskCenterFragment != null) {
                        mTaskCenterFragment.doRefresh();
                    }
                }
            }

            @Override
            public void onCenterIconClick() {
                //点击中间按钮
            }
        });
        // Starts on the first tab, home.
        mBottomNavigationBar.setCurItem(0);
    }

    @Override
    public void onBackPressed() {
        //两次点击退出程序。
        if (System.currentTimeMillis() - mLastClickTime < mDurationTime) {
            super.onBackPressed();
        } else {
            ToastUtils.INSTANCE.show("再按一次退出应用");
        }
        mLastClickTime = System.currentTimeMillis();
    }

    /**
     * Fetches share info for the given type and stores it as JSON: type "1" goes under the key
     * AppInfo1, and any other value, null included, goes under AppInfo2.
     */
    private void initShareAppInfoList(final String type) {
        final Gson gson = new Gson();
        GetShareAppInfoList.getShareAppInfoList(this, type, new HttpListener<ShareAppBean>() {
            @Override
            protected void onSuccess(ShareAppBean bean) {
                if ("1".equals(type)) {
                    SharedPreferencesUtils.getInstance().writeString("AppInfo1", gson.toJson(bean));
                } else {
                    SharedPreferencesUtils.getInstance().writeString("AppInfo2", gson.toJson(bean));
                }
            }
        });
    }

    /**
     * Selects bar item 2, the tree tab.
     */
    @Subscribe
    public void onSubscribeMsg(PlatTreeEvent event) {
        mBottomNavigationBar.setCurItem(2);
    }

    /**
     * 登录成功后用新用户启动任务SDK
     */
    @Subscribe
    public void onSubscribeMsg(LoginSuccessEvent event) {
        startTaskSdk();
    }

    // 有用户时启动任务SDK
    private void startTaskSdk() {
        // A null user means no one is logged in, and the SDK is left uninitialised.
        UserBean userBean = getUserBean();
        if (userBean != null) {
            MDAdManager.initAdManager(this, userBean.getId());
        }
    }

    /**
     * The article and video events select tabs 0 and 1, which match the order set in initTabHost.
     */
    @Subscribe
    public void onSubscribeMsg(ReadArticleEvent event) {
        //跳转至首页
        mBottomNavigationBar.setCurItem(0);
    }

    @Subscribe
    public void onSubscribeMsg(ReadVideoEvent event) {
        //跳转至视频
        mBottomNavigationBar.setCurItem(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the update view once and reuses it on later calls. Text is taken from mVersionBean on
     * the first call only, so a later check with new notes still shows the old lines. Example:
     * "fix A//fix B" becomes two TextViews.
     */
    public View createUpdateDialog(int resource) {

        // 更新说明按 "//" 分行，每行一个 TextView
        String msg = mVersionBean.getMsg();
        // Precondition: mVersionBean must be set, as checkVersion does before calling. msg is read
        // on every call but used only inside this branch.
        if (updateDialog == null) {
            updateDialog = LayoutInflater.from(this).inflate(resource, null);
            LinearLayout line = (LinearLayout) updateDialog.findViewById(R.id.line_update);
            LinearLayout.LayoutParams textviewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            line.setOrientation(LinearLayout.VERTICAL);
            // One LayoutParams object with a 50 px top margin is shared by every line's TextView.
            textviewParam.setMargins(0, 50, 0, 0);
            // String.split drops trailing empty parts but keeps leading ones: "a//b//" gives two
            // lines, while "//a" gives an empty first TextView followed by "a".
            String[] split = msg.split("//");
            for (int i = 0; i < split.length; i++) {
                TextView textview = new TextView(MainActivity.this);
                textview.setLayoutParams(textviewParam);
                textview.setSingleLine(false);
                line.addView(textview);
                textview.setText(split[i]);
            }
            mNoUpdate = (TextView) updateDialog.findViewById(R.id.no_update);
            mYesUpdate = (TextView) updateDialog.findViewById(R.id.yes_update);
            tvVersionCode = (TextView) updateDialog.findViewById(R.id.tv_version_code);
            scrollview = (NestedScrollView) updateDialog.findViewById(R.id.scrollview);
            // Scrolls the notes to the top when the view is first built.
            scrollview.smoothScrollTo(0, 0);
        }
        return updateDialog;

    }

    private void checkVersion() {
        // bindToLifecycle ties this subscription to the activity lifecycle, so the response
        // callback follows the screen's lifetime.
        HttpHelper.getInstance().get().create(LoginRepository.class).checkUpVersion().compose(RxSchedulers.io_main())
                .compose(bindToLifecycle()).subscribe(new HttpListener<VersionBean>() {
            @Override
            protected void onSuccess(final VersionBean versionBean) {
                MainActivity.this.mVersionBean = versionBean;
                // SystemUtils.getVersionCode returns text that is parsed as an int; a non-numeric
                // value throws NumberFormatException here.
                int appVersionCode = Integer.parseInt(SystemUtils.getVersionCode(MainActivity.this));
                // Example: server version 12 against installed 11 shows the dialog labelled "V
                // 12"; an equal or lower version shows nothing.
                if (versionBean.getVersion() > appVersionCode) {
                    View updateVersionDialog = createUpdateDialog(R.layout.update_dialog);
                    // A reused dialog is simply shown again, and its buttons still carry the
                    // listeners and the versionBean captured on the first build.
                    if (dialog != null) {
                        dialog.show();
                    } else {
                        dialog = DialogUtil.createMsgDialog(MainActivity.this, updateVersionDialog, R.style.dialog, 0);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Returning true for the Back key consumes it, so Back cannot
                                // close the update dialog.
                                return keyCode == KeyEvent.KEYCODE_BACK;
                            }
                        });
                        mNoUpdate.setText("退出");
                        mNoUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The negative button ends the whole process, not just the dialog.
                                System.exit(0);
                            }
                        });
                        // Type 1 downloads the APK from versionBean's url inside the app; any
                        // other type sends the user to a store page instead.
                        if (mVersionBean.getType() == 1) {
                            mYesUpdate.setText("强制更新");
                            mYesUpdate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    String url = versionBean.getUrl();
                                    download(url);
                                }
                            });
                        } else {
                            mYesUpdate.setText("更新");
                            mYesUpdate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    goToMarket();
                                }
                            });
                        }
                    }
                    String versionCode = "V  " + versionBean.getVersion();
                    tvVersionCode.setText(versionCode);

                }
            }

            @Override
            protected void onFail(String errorCode, String errorMsg) {
                super.onFail(errorCode, errorMsg);
            }
        });
    }

    private void download(String url) {
        // This local dialog shadows the field of the same name and tracks download progress from 0
        // to 100.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setCancelable(true);
        dialog.setTitle("正在下载中");
        dialog.setMessage("请稍后...");
        dialog.setProgress(0);
        dialog.setMax(100);
        dialog.show();
        // The success and failure callbacks post their work to the UI thread with runOnUiThread,
        // because they dismiss the dialog and show toasts.
        DownloadUtil.get().download(this, url, "/download/", "启观热点.apk", new DownloadUtil.OnDownloadListener() {

            @Override
            public void onDownloadSuccess() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        // Without mounted external storage the path below cannot be used, so the
                        // method stops after the success toast and the dismiss.
                        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            return;
                        }
                        File storageDir = Environment.getExternalStorageDirectory();
                        String path = storageDir.getPath() + "/download/" + "/download/" + "启观热点" + ".apk";
                        File file = new File(path);
                        // The file is opened for install only when its package name and signatures
                        // match this app; otherwise a failure toast is shown.
                        if (!hasMatchingSignature(file)) {
                            Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // FileProviderUtils sets the data URI and the APK MIME type, and
                            // finish closes the main screen once the installer has started.
                            FileProviderUtils.setIntentDataAndType(MainActivity.this, intent, "application/vnd.android.package-archive", file, false);
                            startActivity(intent);
                            finish();
                        } catch (Exception e) {
                            Log.w("info", "无打开方式");
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                // Progress values are shown against the maximum of 100 set above.
                dialog.setProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Returns true only when the APK parses, has at least one signature, declares this app's
     * package name, and has a signature array that Arrays.equals finds equal to the installed one
     * element by element. A missing installed package also gives false.
     */
    private boolean hasMatchingSignature(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void goToMarket() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Tries a market: URI first; resolveActivity returns null when no installed app can handle
        // it.
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) { //可以接收
            startActivity(intent);
        } else { //没有应用市场，我们通过浏览器跳转到Google Play
            // Falls back to the Play Store web page, which a browser can open; if nothing resolves
            // that either, only a toast is shown.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (intent.resolveActivity(getPackageManager()) != null) {
                //有浏览器
                startActivity(intent);
            } else {
                //天哪，什么都没有。。。
                Toast.makeText(this, "天啊，您没安装应用市场，连浏览器也没有，您买个手机干啥？", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
