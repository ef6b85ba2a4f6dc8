package com.qq.e.o.utils;

import android.app.Activity;

import com.qq.e.o.simpl.ADActivity;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityManager {
    /**
     * Copy-on-write, so loops run over a snapshot and the list can be changed during iteration.
     */
    private static CopyOnWriteArrayList<ADActivity> sActivityStack = new CopyOnWriteArrayList<>();

    /**
     * Set to 1 by removeAllActivities("wv_splash"). The next onDestroy call resets it to 0 and
     * skips its removal.
     */
    public static int TYPE_NO_DESTROY = 0;

    /**
     * @param activity a new created activity
     */
    public static void addActivity(ADActivity activity) {
        sActivityStack.add(activity);
    }

    /**
     * @param cls activity class
     * @return true if there is any {@code cls} activity in activity stack.
     */
    public static boolean isActivityAlive(Class<? extends ADActivity> cls) {
        for (ADActivity activity : sActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param cls activity class
     * @return true if there is any {@code cls} activity in activity stack and this activity is on
     * the front.
     */
    public static boolean isActivityForeground(Class<? extends ADActivity> cls) {
        for (ADActivity activity : sActivityStack) {
            if (activity.getClass().equals(cls) && activity.isForeground()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips one removal after {@link #removeAllActivities(String)} was called with "wv_splash".
     */
    public static void onDestroy() {
        if (1 == TYPE_NO_DESTROY) {
            TYPE_NO_DESTROY = 0;
            return;
        }
        // Matches only instances whose exact class is ADActivity, not subclasses.
        removeActivity(ADActivity.class);
    }


    public static void removeActivity(Class<? extends ADActivity> cls) {
        Iterator<ADActivity> iterator = sActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(cls)) {
                // Removes through the list instead of the iterator, because copy-on-write
                // iterators do not support remove. The loop continues over the unchanged snapshot.
                sActivityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }

    }

    public static void removeAllActivities(String type) {
        if ("wv_splash".equals(type)) {
            TYPE_NO_DESTROY = 1;
        }

        for (Activity activity : sActivityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clears after finishing, so every listed activity is finished before the stack is
        // emptied.
        sActivityStack.clear();
    }


}
