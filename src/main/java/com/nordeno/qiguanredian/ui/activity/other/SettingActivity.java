/*
 * Shows the profile and settings screen. initData fills the avatar, nickname, phone row,
 * password-row label and version from the stored user bean, and it runs again on onRestart so that
 * changes made on other screens appear. Clicks arrive through SettingActivity_ViewBinding and
 * either open another screen, confirm and clear the cache, edit the nickname through InputDialog
 * and a server update, or start an avatar change. The avatar flow goes from a photo dialog,
 * through a permission request when needed, to the camera or gallery; onActivityResult then saves
 * the resulting URI in the user bean and shows it. Request codes 1 (camera) and 2 (gallery) link
 * each launch to its result.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.net.common.UpDateUserInfoRequest;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.dialog.InputDialog;
import com.nordeno.qiguanredian.utils.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * All ten view fields here are filled by SettingActivity_ViewBinding and set back to null in
     * its unbind.
     */
    SimpleDraweeView mIvIconUser;
    TextView mTvNickName;
    TextView mTvClearCache;
    TextView tv_versionname;
    LinearLayout ll_alter_phone;
    TextView tv_phone;
    TextView tvTextSetPass;
    LinearLayout mLlUserinfo;
    LinearLayout mLlAboutUs;
    LinearLayout mLlExit;

    /**
     * Snapshot of the stored user taken in initData. onClickAlterNickName reads the nickname from
     * it, while the update callbacks fetch a fresh bean with getUserBean.
     */
    private UserBean user;
    /**
     * Null or empty means no password yet. This value decides both the row label and which screen
     * onResClicked opens.
     */
    private String loginPassword;
    /**
     * Each showPhotoDialog call rebuilds these dialog parts, and dialog is the instance that
     * onClick dismisses.
     */
    private AlertDialog.Builder builder;
    private LayoutInflater inflater;
    private View layout;
    private AlertDialog dialog;
    private ImageView imageView;
    private TextView takePhotoTV;
    private TextView choosePhotoTV;
    private TextView cancelTV;
    /**
     * The capture target set by takePhoto. onActivityResult rebuilds the same path through readpic
     * instead of reading this field.
     */
    private File file;
    /**
     * Permission request codes matched in onRequestPermissionsResult. They are separate from the
     * activity-result codes 1 and 2.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 6;
    private static final int REQUEST_GALLERY_PERMISSION = 7;
    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        setBackText("");
        setTitle("完善信息");
    }

    /**
     * Inflates the photo choice layout and shows it, then makes this activity the click listener
     * of its three options, so onClick tells them apart by view id.
     */
    public void showPhotoDialog() {
        builder = new AlertDialog.Builder(this);
        inflater = getLayoutInflater();
        layout = inflater.inflate(R.layout.dialog_select_photo,null);
        builder.setView(layout);
        dialog = builder.create();
        dialog.show();

        takePhotoTV = (TextView)layout.findViewById(R.id.photograph);
        choosePhotoTV = (TextView)layout.findViewById(R.id.photo);
        cancelTV = (TextView)layout.findViewById(R.id.cancel);

        takePhotoTV.setOnClickListener(this);

        choosePhotoTV.setOnClickListener(this);

        cancelTV.setOnClickListener(this);

    }

    /**
     * Runs again on every onRestart, so each call re-reads the stored user and overwrites the
     * rows.
     */
    @Override
    protected void initData() {
        super.initData();
        // With no user bean stored, the profile rows keep their layout defaults.
        user = getUserBean();
        // A missing user leaves loginPassword null, which the label check and onResClicked treat
        // like an empty password.
        loginPassword = user != null ? user.getLoginPassword() : null;

        String mobile;
        if (user != null) {
            mIvIconUser.setImageURI(user.getAvatar());
            mTvNickName.setText(user.getNick_name());
            mobile = user.getMobile();
            // The phone row is shown only for a non-empty mobile number; with no user it keeps its
            // layout visibility.
            if (!TextUtils.isEmpty(mobile)) {
                ll_alter_phone.setVisibility(View.VISIBLE);
                tv_phone.setText(mobile);

            } else {
                ll_alter_phone.setVisibility(View.GONE);
            }
        }

        if (TextUtils.isEmpty(loginPassword)) {
            tvTextSetPass.setText("设置密码");
        } else {
            tvTextSetPass.setText("修改密码");
        }


        String versionName = SystemUtils.getVersionName(this);
        // For example, a version name of 1.2.0 is shown as 当前版本：V1.2.0.
        tv_versionname.setText("当前版本：V" +versionName);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from setting a password: the label and onResClicked follow the stored user again.
        initData();
    }


    //退出登录
    public void onClickQuit() {
        SettingJKDActivity.logout(this);
    }

    //设置密码
    public void onResClicked() {
        // Chooses the screen from the password snapshot taken by the last initData: empty opens
        // SetPassWordActivity, otherwise ForgetPswActivity.
        if (TextUtils.isEmpty(loginPassword)) {
            startActivity(new Intent(this, SetPassWordActivity.class));
        } else {
            startActivity(new Intent(this, ForgetPswActivity.class));
        }

    }

    //用户注册协议
    public void onClickProtocol() {
        // 用户注册协议
        startActivity(new Intent(this, UserProtocolActivity.class));
    }

    //用户信息
    public void onClickUserInfo() {
        // 用户信息
        startActivity(new Intent(this, UserInfoActivity.class));
    }

    //关于我们
    public void onClickAboutUs() {
        // 关于我们
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    //清理缓存
    public void onClickClearCache() {
        // 清除缓存
        new AlertDialog.Builder(this).setMessage("是否清理缓存？").setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletes the app's cache files, then resets the displayed size to "0.0".
                        SystemUtils.clearCache(SettingActivity.this);
                        mTvClearCache.setText("0.0");
                        toast("清理完毕！");
                    }
                }).show();
    }

    //修改昵称
    public void onClickAlterNickName() {
        // 修改昵称
        final InputDialog inputDialog = new InputDialog();
        // Pre-fills the dialog with the current nickname. user is read directly here, so this
        // needs initData to have found a stored user.
        inputDialog.show(this, user.getNick_name(), new InputDialog.OnDialogClickListener() {
            @Override
            public void onDialogClickSure(String nickName) {
                // An unchanged name closes the dialog without a request, and an empty one shows a
                // toast. Every path dismisses the dialog before this method returns, even while an
                // update request is still running.
                if (!TextUtils.isEmpty(nickName)) {
                    if (nickName.equals(user.getNick_name())) {
                        inputDialog.dismiss();
                        return;
                    }
                    doUpdateNickName(nickName, inputDialog);
                } else {
                    toast("昵称不能为空！！！");
                }
                inputDialog.dismiss();
            }
        }, "修改昵称", "昵称");

    }

    /**
     * Sends the new name under the key memberName through UpDateUserInfoRequest. On success the
     * stored bean is fetched again, given the new nickname and saved, then the label is updated.
     * The user snapshot keeps the old name until initData runs again.
     */
    private void doUpdateNickName(final String nickName, final InputDialog dialog) {
        HashMap hashMap = new HashMap<>();
        hashMap.put("memberName", nickName);
        UpDateUserInfoRequest.upDateUserInfo(this, hashMap, new HttpListener<ResEmpty>() {
            @Override
            protected void onSuccess(ResEmpty o) {
                toast("昵称修改成功！");
                UserBean userBean = getUserBean();
                userBean.setNick_name(nickName);
                updateUser(userBean);
                mTvNickName.setText(nickName);
                dialog.dismiss();
            }

            @Override
            protected void onFail(String code, String msg) {
                super.onFail(code, msg);
                // Code "10000" shows the message and opens LoginCodeActivity; any other code shows
                // the message and dismisses the dialog.
                if (code != null && code.equals("10000")) {
                    toast(msg);
                    startActivity(new Intent(SettingActivity.this, LoginCodeActivity.class));
                } else {
                    toast(msg);
                    dialog.dismiss();
                }
            }

        });
    }

    //去评价
    public void onClickCode() {
        // 去评分

        goToMarket(this, SystemUtils.getPackageName(this));
    }

    /**
     * 跳转到应用市场
     */
    public void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            toast("没有可用应用市场");
        }
    }

    //用户帮助
    public void onClickHelp() {
        // 用户帮助
    }


    /**
     * Bound to the avatar row; opens the photo choice dialog.
     */
    public void onViewClicked() {
        showPhotoDialog();
    }



    @Override
    public void onClick(View v) {
        // Each photo option checks its permission first. If it is granted, the camera or gallery
        // starts at once; otherwise a request is made and onRequestPermissionsResult continues.
        // The camera option checks CAMERA and, when it is missing, requests it together with
        // WRITE_EXTERNAL_STORAGE. The dialog is dismissed in both cases.
        switch (v.getId()) {
            case R.id.photograph:
                if (ContextCompat.checkSelfPermission(SettingActivity.this, android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SettingActivity.this,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,}, REQUEST_CAMERA_PERMISSION);

                } else {
                    try {
                        takePhoto();
                    } catch (IOException e) {
                        // An IOException from createFileIfNeed is printed and the camera is not
                        // started.
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
                break;
            case R.id.photo:
                if (ContextCompat.checkSelfPermission(SettingActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SettingActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_GALLERY_PERMISSION);

                } else {
                    choosePhoto();
                }
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Creates or reuses the fixed file UserIcon.png and passes its URI as EXTRA_OUTPUT so that the
     * picture is written there. Up to API 23 a file URI is used; above that the URI comes from
     * FileProvider, whose authority here must match a provider declared for the app. Request code
     * 1 links the capture to onActivityResult.
     */
    private void takePhoto() throws IOException {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        file = createFileIfNeed("UserIcon.png");
        Uri uri = null;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            uri = Uri.fromFile(file);


        } else {
            //如果在Android7.0以上,使用FileProvider获取Uri
            uri = FileProvider.getUriForFile(this, "com.nordeno.qiguanredian.fileprovider", file);

        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
        startActivityForResult(intent, 1);
    }

    /**
     * Opens a picker over external images; the chosen item comes back under request code 2.
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }

    /**
     * Builds Pictures/nbinpic under public external storage and creates the folder and an empty
     * file when they are absent. An existing file is returned as it is, so every capture targets
     * the same file. The results of mkdirs and createNewFile are not checked, and an IOException
     * from createNewFile reaches the caller.
     */
    private File createFileIfNeed(String fileName) throws IOException {
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ "/nbinpic";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(dirPath, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the action that asked for permission, judged only by the first grant result; an
        // empty array counts as denied. A denied camera request shows a toast, while a denied
        // gallery request does nothing.
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    try {
                        takePhoto();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(this, "拒绝了你的请求", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_GALLERY_PERMISSION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                        choosePhoto();

                }
                break;
            default:
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 ) {
            // Any result other than cancel counts as a capture. The file is read from the fixed
            // path that takePhoto wrote to, so it is found even if the activity was recreated.
            if (resultCode != Activity.RESULT_CANCELED) {

                String state = Environment.getExternalStorageState();
                // Without mounted external storage the result is ignored and the avatar stays as
                // it was.
                if (!state.equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                // The stored avatar becomes the FileProvider content URI of the captured file as a
                // string, and the avatar view then loads that URI.
                Uri uriForFile = FileProvider.getUriForFile(this, "com.nordeno.qiguanredian.fileprovider",new File(readpic()));
                /*信息的修改*/
                UserBean userBean = getUserBean();
                /*存储图片地址*/
                userBean.setAvatar(uriForFile+"");
                updateUser(userBean);
                /*刷新用户信息*/
                mIvIconUser.setImageURI(userBean.getAvatar());
            }


        } else if (requestCode == 2&&resultCode==RESULT_OK) {
            // For the gallery, only RESULT_OK with non-null data is handled: the picked URI is
            // shown and saved in the user bean as a string. Any exception, such as one from a null
            // stored user, is caught and ignored after the image is already displayed.
            if (data != null) {
                Uri uri=null;
                try {
                /*信息的修改*/
                    uri=  data.getData();
                    mIvIconUser.setImageURI(uri);
                    UserBean userBean = getUserBean();
                    userBean.setAvatar(uri+"");
                    updateUser(userBean);

                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Must match the path that createFileIfNeed builds for UserIcon.png.
     */
    private String readpic() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ "/nbinpic/UserIcon.png";
    }


}
