package standin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

/**
 * Shared part of the plain stand-ins in stubs/java for the ad networks that no registry serves
 * (Pangle/TT, GDT, Baidu, InMobi, Sigmob, OneWay, HyAdX, JT, PLB). Each stand-in ad owns one: it
 * runs the ad's callbacks on the main thread in the order they are posted, builds the solid "AD"
 * placeholder view and shows a full-screen ad in a dialog. After destroy() nothing more is reported.
 */
public class AdStandIn {

    /** How long a splash placeholder stays up once shown before it times over. */
    public static final long SPLASH_MILLIS = 3000;
    /** Error code and message of a load with an empty slot id. */
    public static final int EMPTY_ID_CODE = 400;
    public static final String EMPTY_ID_MSG = "empty slot id";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;
    private Dialog dialog;

    public static boolean isEmpty(String id) {
        return TextUtils.isEmpty(id);
    }

    /** Runs the steps on the main thread, one after another. A null step is skipped. */
    public void post(Runnable... steps) {
        for (Runnable step : steps) {
            handler.post(guard(step));
        }
    }

    public void postDelayed(Runnable step, long millis) {
        handler.postDelayed(guard(step), millis);
    }

    private Runnable guard(final Runnable step) {
        return () -> {
            if (!destroyed && step != null) {
                step.run();
            }
        };
    }

    /**
     * A solid view with "AD" on it, as wide as its parent. A click on it runs onClick; the first
     * time it is attached to a window, onShown runs.
     */
    public TextView placeholder(Context context, final Runnable onClick, final Runnable onShown) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
        view.setMinHeight(dp(context, 48));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> post(onClick));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    post(onShown);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** The placeholder of a splash ad, filling its container. */
    public TextView splash(Context context, Runnable onClick, Runnable onShown) {
        TextView view = placeholder(context, onClick, onShown);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Shows content over the activity: full screen for a video, a 300dp high box otherwise. Closing
     * the dialog (back, a touch outside it, or dismiss()) runs onClosed.
     */
    public void showDialog(Context activity, View content, boolean fullScreen, final Runnable onClosed) {
        dialog = fullScreen ? new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                : new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : dp(activity, 300)));
        dialog.setOnDismissListener(d -> {
            dialog = null;
            if (!destroyed && onClosed != null) {
                onClosed.run();
            }
        });
        dialog.show();
    }

    /** Closes the ad's dialog, if one is up; its onClosed runs. */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /** Drops every callback not yet run and closes the dialog without reporting it. */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
