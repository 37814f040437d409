package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Stand-in for the StatusBarUtil library, which no reachable registry serves. Only the member the
 * app calls, written from its caller: it paints the activity's status bar in the given colour.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
