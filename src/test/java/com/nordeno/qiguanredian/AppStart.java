package com.nordeno.qiguanredian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nordeno.qiguanredian.stub.server.AdServer;
import com.qq.e.o.utils.AddressUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start (README, "Start"): runs the app in Robolectric from its launcher intent, with the
 * backend and ad server stand-ins running, as a first-time user goes through it. It writes a PNG of
 * each screen it reaches to target/start/ and prints which screen shows. It is run on its own:
 * mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private static AdServer adServer;
    private int shots;

    @BeforeClass
    public static void startAdServer() {
        // Port 0 takes a free port. baseUrl carries it and is set under AddressUtil.AD_SERVER_KEY
        // before any activity starts.
        adServer = AdServer.start(0);
        System.setProperty(AddressUtil.AD_SERVER_KEY, adServer.baseUrl());
    }

    @AfterClass
    public static void stopAdServer() {
        adServer.stop();
        // Cleared so that later test classes in the same JVM do not reach a stopped server.
        System.clearProperty(AddressUtil.AD_SERVER_KEY);
    }

    @Test
    public void start() throws Exception {
        // backend() is called before launch so the app's base URL and schedulers are in place for
        // its first requests.
        System.out.println("backend stand-in: " + AppTestSupport.backend().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // the user ticks the agreement and taps 确定, then 立即体验 on the guide
        Dialog agreement = ShadowDialog.getLatestDialog();
        // The agreement dialog shows only on a first run. Without it, the walk goes straight to
        // the guide check.
        if (agreement != null && agreement.isShowing()) {
            agreement.findViewById(R.id.checkbox_agree).performClick();
            agreement.findViewById(R.id.tv_yes).performClick();
            screen = follow(screen);
        }
        // A null screen means nothing started within follow's wait. A screen without tv_start has
        // no guide. Either one ends the walk.
        View start = screen == null ? null : screen.findViewById(R.id.tv_start);
        if (start != null) {
            start.performClick();
            screen = follow(screen);
        }
    }

    /** Starts the activity of this intent, shows it and shoots it. */
    private Activity open(Intent intent) throws Exception {
        // Robolectric builds from a class, so the class is taken from the component of the intent
        // the app started.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shoot(activity);
        return activity;
    }

    /** Lets the app run (splash ads included) until it starts the next screen, and opens that. */
    private Activity follow(Activity from) throws Exception {
        // First runs whatever is already due, then up to ten one-second steps of looper time. That
        // lets a splash with a timer of up to about ten seconds start the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        for (int i = 0; next == null && i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(from).getNextStartedActivity();
        }
        // null when nothing was started within that time.
        return next == null ? null : open(next);
    }

    /** Draws the window and the dialogs over it into target/start/N-Screen.png. */
    private void shoot(Activity activity) throws Exception {
        // Idle first so that pending layout and posted work appear in the shot.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        StringBuilder dialogs = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View d = dialog.getWindow().getDecorView();
                // Only wrap-content dialogs are measured again here. Others are drawn at the size
                // their window already has.
                if (dialog.getWindow().getAttributes().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    // a wrapping dialog gets the device's preferred dialog width (320dp) and its content's height
                    int width = Math.min(decor.getWidth(), (int) (320 * activity.getResources().getDisplayMetrics().density));
                    d.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Height is capped at the screen's, so a tall dialog is cut off rather than
                    // drawn past the bottom.
                    d.layout(0, 0, d.getMeasuredWidth(), Math.min(d.getMeasuredHeight(), decor.getHeight()));
                }
                // Each shown dialog dims everything drawn before it, including earlier dialogs.
                canvas.drawColor(Color.argb(0x80, 0, 0, 0));
                canvas.save();
                // Centres the dialog on the screen; it is laid out from 0,0.
                canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
                dialogs.append(" + dialog");
            }
        }
        // Files are numbered in the order the shots are taken, so they sort in the order the
        // screens appeared.
        File file = new File("target/start", (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + dialogs + " -> " + file.getPath());
    }
}
