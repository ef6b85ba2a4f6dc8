/*
 * Robolectric tests that drive the settings screen and its profile screen through clicks, dialogs
 * and started intents. They then check the results in toasts, view text, the user kept by
 * SharedPreferencesUtils, and the backend's own records read back through LoginRepository. Before
 * each test, setUp signs in a new phone number, so no test sees another's account. The helpers
 * give every step the same order: act, run the main looper's queued work, then assert. Screens
 * that a click starts are not launched by Robolectric; next reads each recorded intent and builds
 * that activity from it.
 */
package com.nordeno.qiguanredian.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginPswActivity;
import com.nordeno.qiguanredian.ui.activity.other.AboutUsActivity;
import com.nordeno.qiguanredian.ui.activity.other.ForgetPswActivity;
import com.nordeno.qiguanredian.ui.activity.other.SetPassWordActivity;
import com.nordeno.qiguanredian.ui.activity.other.SettingActivity;
import com.nordeno.qiguanredian.ui.activity.other.SettingJKDActivity;
import com.nordeno.qiguanredian.ui.activity.other.UserProtocolActivity;
import com.nordeno.qiguanredian.ui.activity.user.ApprenticeListActivity;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/**
 * The settings screens' jobs, from the settings screen (个人设置) and its profile screen
 * (完善信息), against the backend stand-in and the ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * Static because JUnit makes a new instance for every test; incrementing it in setUp gives
     * each test its own number, e.g. the first test gets "136616" + "00001" = "13661600001".
     */
    private static int phones = 0;

    /**
     * Backend object from AppTestSupport; tests read SMS codes and coin counts from it and set the
     * reported version.
     */
    private BackendServer server;
    private String phone;

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
        // %05d pads the counter to five digits, so every number has eleven digits.
        phone = "136616" + String.format("%05d", ++phones);
        // The 7 is the count that the bind-phone test later expects from server.coins for the
        // rebound number.
        AppTestSupport.signIn(phone, 7);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // filled before any lookup.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void idle() {
        // Runs every task queued on the main looper; without it, callbacks posted by a click would
        // not have run when the assertions read toasts or views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each click is followed by idle, so the work the click posted has run before the next step.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screen that the last click started, opened from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the intent out of the recorded queue, so repeated calls
        // step through the starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The started screen is built here from the recorded intent, so it receives the same
        // extras the real start would pass.
        return open(cls, intent);
    }

    private static UserBean serverUser() {
        // blockingFirst waits for the first response, so the test reads the user as the backend
        // holds it, not the locally stored copy.
        return HttpHelper.getInstance().get().create(LoginRepository.class).getUserInfo().blockingFirst().getBody();
    }

    private static int login(String phone, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        // Returns only the response status; the password test treats 1 as a successful login.
        return HttpHelper.getInstance().get().create(LoginRepository.class).login(params).blockingFirst().getStatus();
    }

    private static void sureInInputDialog(String text) {
        // The latest dialog is the input dialog opened by the click just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input)).setText(text);
        dialog.findViewById(R.id.tv_sure).performClick();
        idle();
    }

    @Test
    public void profileShowsStoredUserAndChangesNicknameAndAvatar() {
        // Read before the screens open; it gives the values the screens are expected to show.
        UserBean stored = SharedPreferencesUtils.getInstance().getUser();
        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());
        assertEquals(stored.getNick_name(), text(settings, R.id.tv_setting_user_nick));
        assertEquals("ID：" + stored.getId(), text(settings, R.id.tv_setting_user_code));
        assertEquals(phone, text(settings, R.id.tv_setting_mobile_text));

        click(settings, R.id.ll_setting_user_info_layout);
        SettingActivity profile = next(settings, SettingActivity.class);
        assertEquals(stored.getNick_name(), text(profile, R.id.tv_nick_name));
        assertEquals(phone, text(profile, R.id.tv_phone));

        click(profile, R.id.ll_alter_nickname);
        // An empty nickname is refused with a toast, and the next line confirms the backend still
        // has the old name.
        sureInInputDialog("");
        assertEquals("昵称不能为空！！！", ShadowToast.getTextOfLatestToast());
        assertEquals(stored.getNick_name(), serverUser().getNick_name());

        click(profile, R.id.ll_alter_nickname);
        sureInInputDialog("看新闻的人");
        assertEquals("昵称修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("看新闻的人", text(profile, R.id.tv_nick_name));
        assertEquals("看新闻的人", serverUser().getNick_name());
        // The new name must appear in three places: the profile view, the backend and the local
        // store.
        assertEquals("看新闻的人", SharedPreferencesUtils.getInstance().getUser().getNick_name());

        // the avatar comes from the gallery, as the photo dialog's second row picks it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Opens the photo dialog; the storage permission is granted first, so the gallery pick is
        // not blocked.
        click(profile, R.id.ll_alter_top22);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo).performClick();
        IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // receiveResult matches the pick intent and delivers the chosen image, standing for the
        // gallery's answer; the stored avatar is then that URI as a string.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), SharedPreferencesUtils.getInstance().getUser().getAvatar());
    }

    @Test
    public void settingsAndProfileOpenWithNoStoredUser() {
        // With no stored user, both screens must still open and show empty text instead of
        // failing.
        SharedPreferencesUtils.getInstance().clearUser();
        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());
        assertEquals("", text(settings, R.id.tv_setting_user_nick));

        click(settings, R.id.ll_setting_user_info_layout);
        SettingActivity profile = next(settings, SettingActivity.class);
        // Without a user, the password row offers to set a password rather than to change one.
        assertEquals("设置密码", text(profile, R.id.tv_text_setPass));
        assertEquals("", text(profile, R.id.tv_nick_name));
    }

    @Test
    public void cameraAvatarIsStoredWhenTheProfileWasRecreatedMeanwhile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // as on a device, the public Pictures folder is inside the external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The controller is kept so the same screen can be recreated while the camera is open.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        click(controller.get(), R.id.ll_alter_top22);
        ShadowDialog.getLatestDialog().findViewById(R.id.photograph).performClick();
        IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

        // the system recreates the profile screen while the camera app is open
        SettingActivity profile = controller.recreate().get();
        // The result goes to the recreated instance with null data, as the camera writes to the
        // location it was given. The stored avatar can only match EXTRA_OUTPUT if the new instance
        // still knows where the image was written.
        shadowOf(profile).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertEquals(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(),
                SharedPreferencesUtils.getInstance().getUser().getAvatar());
    }

    @Test
    public void setPasswordLogInWithItThenResetItWithSmsCode() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup();
        SettingActivity profile = controller.get();
        assertEquals("设置密码", text(profile, R.id.tv_text_setPass));
        click(profile, R.id.ll_alter_resPsw);
        SetPassWordActivity setPassword = next(profile, SetPassWordActivity.class);
        // Both fields, with ids edit_phone and edit_sms, get the same text abc123.
        type(setPassword, R.id.edit_phone, "abc123");
        type(setPassword, R.id.edit_sms, "abc123");
        click(setPassword, R.id.btn_login);
        assertTrue(setPassword.isFinishing());
        // back on the profile screen, the row now changes the password through an SMS code
        controller.pause().stop().restart().start().resume();
        idle();
        // After the restart the label reads 修改密码, showing that the profile saw the newly set
        // password.
        assertEquals("修改密码", text(profile, R.id.tv_text_setPass));

        LoginPswActivity pswLogin = open(LoginPswActivity.class, new Intent());
        type(pswLogin, R.id.edit_phone, phone);
        type(pswLogin, R.id.edit_sms, "abc123");
        click(pswLogin, R.id.btn_login);
        // A successful password login sets RESULT_OK, which proves that the password set above
        // works.
        assertEquals(Activity.RESULT_OK, shadowOf(pswLogin).getResultCode());

        click(profile, R.id.ll_alter_resPsw);
        // Now that a password exists, the same row leads to the SMS reset screen instead of the
        // set-password screen.
        ForgetPswActivity reset = next(profile, ForgetPswActivity.class);
        type(reset, R.id.edit_phone, phone);
        click(reset, R.id.btn_send_code);
        // The code sent by the send button is read back from the server, so the test types the
        // exact code that was issued.
        type(reset, R.id.edit_sms, server.lastSmsCode(phone));
        type(reset, R.id.edit_password, "xyz789");
        click(reset, R.id.btn_login);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
        // The new password logs in with status 1, and the old one no longer does.
        assertEquals(1, login(phone, "xyz789"));
        assertFalse(login(phone, "abc123") == 1);
    }

    @Test
    public void bindPhoneWithSmsCodeAndWrongNumberRefused() {
        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());
        click(settings, R.id.ll_bindPhone);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText number = (EditText) dialog.findViewById(R.id.et_phone);

        // Five digits fail the number check, so the refusal toast comes before any code is sent.
        number.setText("12345");
        dialog.findViewById(R.id.tv_send_proof).performClick();
        idle();
        assertEquals("请输入正确的手机号!", ShadowToast.getTextOfLatestToast());

        // Keeps the last five digits but changes the prefix, e.g. 13661600004 becomes 13662600004,
        // so it never equals a number that setUp gives out.
        String newPhone = "136626" + phone.substring(6);
        number.setText(newPhone);
        dialog.findViewById(R.id.tv_send_proof).performClick();
        idle();
        ((EditText) dialog.findViewById(R.id.et_phone_number_code)).setText(server.lastSmsCode(newPhone));
        // The positive button submits the number and the code; on success the dialog closes and
        // the settings row shows the new number.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals(newPhone, text(settings, R.id.tv_setting_mobile_text));
        assertEquals(newPhone, serverUser().getMobile());
        // The coin count of 7 given at sign-in is found under the new number, so the bind moved
        // the account.
        assertEquals(7, server.coins(newPhone));
        // the profile shows the stored user's new number
        click(settings, R.id.ll_setting_user_info_layout);
        assertEquals(newPhone, text(next(settings, SettingActivity.class), R.id.tv_phone));
    }

    @Test
    public void agreementsAndAboutOpenWithTheirText() {
        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());

        click(settings, R.id.ll_setting_privacy_protocol_layout);
        UserProtocolActivity register = next(settings, UserProtocolActivity.class);
        // Idle lets posted work fill the agreement text before it is read.
        idle();
        assertEquals("注册协议", register.getTitle().toString());
        assertTrue(text(register, R.id.tv_content).startsWith("注册即表示您同意遵守本协议"));

        click(settings, R.id.ll_setting_conceal_policy_layout);
        UserProtocolActivity privacy = next(settings, UserProtocolActivity.class);
        idle();
        assertEquals("隐私政策", privacy.getTitle().toString());
        assertTrue(text(privacy, R.id.tv_content).startsWith("我们仅收集提供服务所必需的信息"));

        click(settings, R.id.ll_setting_about_us_layout);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        assertEquals("关于我们", about.getTitle().toString());
        assertTrue(text(about, R.id.tv_about_version).startsWith("当前版本：V"));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsZero() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // One file in a subdirectory and one at the top level, so the clear must remove nested
        // content as well.
        new File(cache, "image_cache").mkdirs();
        assertTrue(new File(cache, "image_cache/1.cnt").createNewFile());
        assertTrue(new File(cache, "news.json").createNewFile());

        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());
        click(settings, R.id.ll_setting_clear_cache_layout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Zero entries means the subdirectory itself was removed too, not just its files.
        assertEquals(0, cache.listFiles().length);
        assertEquals("0.0", text(settings, R.id.tv_setting_clear_chache_sub));
        assertEquals("清理完毕！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutDeauthorisesWechatClearsUserAndGatedJobAsksForLogin() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Authorised before the screen opens, so the logout must revoke an existing WeChat
        // authorisation.
        wechat.authorize();
        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());
        click(settings, R.id.tv_zhuxiao);

        assertFalse(wechat.isAuthValid());
        assertNull(SharedPreferencesUtils.getInstance().getUser());
        // Logout clears both the stored user and the token, leaving the device logged out.
        assertTrue(SharedPreferencesUtils.getInstance().getToken().isEmpty());
        assertTrue(settings.isFinishing());

        ApprenticeListActivity apprentices = open(ApprenticeListActivity.class, new Intent());
        idle();
        // A screen that needs login now sends the user to the SMS-code login screen.
        assertEquals(LoginCodeActivity.class.getName(), shadowOf(apprentices).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileScreenLogoutIsTheFullLogout() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.authorize();
        SettingActivity profile = open(SettingActivity.class, new Intent());
        // The profile's exit row must have the same effects as the settings logout: WeChat
        // revoked, user cleared, screen finished.
        click(profile, R.id.ll_exit);

        assertFalse(wechat.isAuthValid());
        assertNull(SharedPreferencesUtils.getInstance().getUser());
        assertTrue(profile.isFinishing());
    }

    @Test
    public void checkForUpdatesFromSettings() {
        SettingJKDActivity settings = open(SettingJKDActivity.class, new Intent());
        try {
            // With setVersion(0, 0) the check reports the app is up to date; with (2, 1) it opens
            // the update dialog.
            server.setVersion(0, 0);
            click(settings, R.id.ll_setting_check_update_layout);
            assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

            server.setVersion(2, 1);
            click(settings, R.id.ll_setting_check_update_layout);
            android.app.AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(update.isShowing());
            assertEquals("版本更新内容", shadowOf(update).getTitle().toString());
        } finally {
            // In finally, so the version is reset even when an assertion fails, and later tests do
            // not see a changed version.
            server.setVersion(1, 0);
        }
    }

    @Test
    public void rateOpensTheMarketOrToastsWithoutOne() {
        SettingActivity profile = open(SettingActivity.class, new Intent());
        click(profile, R.id.ll_code);
        Intent market = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market intent points at this app's own package name.
        assertEquals("market://details?id=" + profile.getPackageName(), market.getDataString());

        // With activity checking on, a start that no installed activity can handle throws; the
        // screen's no-market branch then shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(profile, R.id.ll_code);
        assertEquals("没有可用应用市场", ShadowToast.getTextOfLatestToast());
    }
}
