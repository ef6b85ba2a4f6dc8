/*
 * Robolectric tests that drive the login screens by clicking their views and typing into their
 * fields, while the backend server from AppTestSupport answers the requests. Each test checks the
 * outcome through the stored user and token, toasts, finishing state, result codes and the intents
 * the screens start. The code login types the code the server recorded for the phone, so no code
 * is guessed.
 */
package com.nordeno.qiguanredian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.ui.activity.login.LoginActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginPswActivity;
import com.nordeno.qiguanredian.ui.activity.news.CommentActivity;
import com.nordeno.qiguanredian.ui.activity.other.SetPassWordActivity;
import com.nordeno.qiguanredian.ui.activity.user.ApprenticeListActivity;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Logging in with an SMS code or a password, from the screens that ask for it, against
 * the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private BackendServer server;

    @Before
    public void setUp() {
        // backend() also runs RxJava's io and main schedulers as trampolines, so each request has
        // its answer by the time the click that made it returns.
        server = AppTestSupport.backend();
    }

    /**
     * setup() takes the screen through create, start, post-create, resume and visible, so the
     * returned screen is laid out and clickable.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, such as navigation or listeners,
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void codeLoginStoresUserAndGatedJobGoesOn() {
        // Tapping comment while logged out starts LoginActivity for a result; the assertion just
        // below confirms no comment dialog is shown yet.
        CommentActivity comments = open(CommentActivity.class, new Intent());
        click(comments, R.id.tv_comment);
        IntentForResult toLogin = shadowOf(comments).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        LoginActivity login = open(LoginActivity.class, toLogin.intent);
        click(login, R.id.btn_login_code);
        IntentForResult toCode = shadowOf(login).getNextStartedActivityForResult();
        LoginCodeActivity codeLogin = open(LoginCodeActivity.class, toCode.intent);
        type(codeLogin, R.id.edit_phone, "13800138001");
        click(codeLogin, R.id.btn_send_code);
        // The server keeps the last code sent to each phone; typing it does what a user reading
        // the SMS would do.
        type(codeLogin, R.id.edit_sms, server.lastSmsCode("13800138001"));
        click(codeLogin, R.id.btn_login);

        assertEquals("13800138001", SharedPreferencesUtils.getInstance().getUser().getMobile());
        assertFalse(SharedPreferencesUtils.getInstance().getToken().isEmpty());
        // Each screen was built on its own controller, so no result passes between them by itself;
        // below, each result is handed back with receiveResult, under the intent its caller
        // started.
        assertTrue(codeLogin.isFinishing());
        // the results go back the way the screens were opened
        shadowOf(login).receiveResult(toCode.intent, shadowOf(codeLogin).getResultCode(), null);
        assertTrue(login.isFinishing());
        shadowOf(comments).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
        // the comment box that asked for the login opens
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordLoginAfterPasswordWasSet() {
        // signIn gives the phone 0 coins and stores its token and user the way a previous login
        // would, so the set-password screen has a signed-in user.
        AppTestSupport.signIn("13800138002", 0);
        SetPassWordActivity setPassword = open(SetPassWordActivity.class, new Intent());
        // Both fields take the same password; on this screen edit_phone and edit_sms hold the
        // password and its repeat.
        type(setPassword, R.id.edit_phone, "abc123");
        type(setPassword, R.id.edit_sms, "abc123");
        click(setPassword, R.id.btn_login);
        assertTrue(setPassword.isFinishing());
        // Clears the local session so the password login below starts with no stored user; the
        // password set above stays on the server.
        MyApplication.getInstance().clearUser();

        LoginActivity login = open(LoginActivity.class, new Intent());
        click(login, R.id.btn_login_psw);
        LoginPswActivity pswLogin = open(LoginPswActivity.class, shadowOf(login).getNextStartedActivityForResult().intent);
        type(pswLogin, R.id.edit_phone, "13800138002");
        // On the password screen edit_sms is the password field.
        type(pswLogin, R.id.edit_sms, "abc123");
        click(pswLogin, R.id.btn_login);

        assertEquals("13800138002", SharedPreferencesUtils.getInstance().getUser().getMobile());
        assertFalse(SharedPreferencesUtils.getInstance().getToken().isEmpty());
        // RESULT_OK is what the screen that opened this one for a result gets back.
        assertEquals(Activity.RESULT_OK, shadowOf(pswLogin).getResultCode());
    }

    @Test
    public void wrongCodeIsRefusedAndNoUserStored() {
        LoginCodeActivity codeLogin = open(LoginCodeActivity.class, new Intent());
        type(codeLogin, R.id.edit_phone, "13800138003");
        click(codeLogin, R.id.btn_send_code);
        // Picks a code sure to differ from the real one: 000000, or 111111 if 000000 happens to be
        // the real code.
        String wrong = "000000".equals(server.lastSmsCode("13800138003")) ? "111111" : "000000";
        type(codeLogin, R.id.edit_sms, wrong);
        click(codeLogin, R.id.btn_login);

        // A refused code stores no user, leaves the token empty, and keeps the screen open for
        // another try.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesUtils.getInstance().getUser());
        assertTrue(SharedPreferencesUtils.getInstance().getToken().isEmpty());
        assertFalse(codeLogin.isFinishing());
    }

    @Test
    public void notLoggedInAnswerOpensCodeLogin() {
        ApprenticeListActivity apprentices = open(ApprenticeListActivity.class, new Intent());
        // Runs whatever the screen posted around its first request before checking which screen it
        // started.
        shadowOf(Looper.getMainLooper()).idle();

        // With no token stored, the server's not-logged-in answer makes the list screen start the
        // code login.
        Intent next = shadowOf(apprentices).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
    }
}
