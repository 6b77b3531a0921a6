/*
 * Stateless static helpers for full-screen display and the display size. Two helpers hide system
 * bars: one through window flags, the other through the decor view's system UI flags. The other
 * two read the width and height in pixels from the resource display metrics of the context passed
 * in.
 */
package com.welronor.utility;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class ui
{
    public static void hideStatusBar(Activity activity)
    {
        // Passing FLAG_FULLSCREEN as both value and mask sets that flag and leaves every other
        // window flag as it was.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the status and navigation bars; a swipe shows them for a moment only.
     */
    public static void setImmersiveMode(Activity activity)
    {
        // The LAYOUT_ flags lay the content out as if the bars were already hidden, so it does not
        // shift when a swipe brings them back.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Pixel width taken from the resources' display metrics, which follow the current orientation.
     */
    public static int getDisplayWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context)
    {
        // Same source as the width, so the two values describe one display state.
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
