/*
 * Same static screen measurements and scaling as ScreenMetrics, filled by initScreen from the
 * activity's default display. The scale helpers return zero until initScreen has run.
 */
package app.support;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

public class ScreenMetricsLegacy {
    public static Activity activity;
    public static int width;
    public static int height;

    public static int scaleWidth(int pixels) {
        return pixels * width / 800;
    }

    public static int scaleHeight(int pixels) {
        // Scales against 1280: with a height of 1920, scaleHeight(64) gives 64*1920/1280 = 96.
        return pixels * height / 1280;
    }

    public static void initScreen(Activity parent, int startConfigData) {
        activity = parent;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int densityDpi = displayMetrics.densityDpi;

        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
        density = 1.0f / ((float) densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Set by initScreen as the reciprocal of densityDpi over the default density; 240 dpi gives
     * 160/240, about 0.667.
     */
    public static float density;
    public static ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    /**
     * Shared like wrapContent, as one object handed to every caller.
     */
    public static ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
}
