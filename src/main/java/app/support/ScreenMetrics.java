/*
 * Static screen measurements read from an activity's default display by initScreen. initScreen
 * must run before the scale helpers, because until then width and height are zero and every scaled
 * value is zero.
 */
package app.support;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

public class ScreenMetrics {

    public static int widthPixels;
    public static int heightPixels;
    /**
     * Inverse of the display scale: a densityDpi of 480 against the default 160 gives 1/3, about
     * 0.333.
     */
    public static float density;

    public static Activity activity;

    public static void initScreen(Activity _context) {
        activity = _context;

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int densityDpi = metrics.densityDpi;

        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;

        density = 1.0f / ((float) densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int scaleWidth(int pixels) {
        // Multiplies before dividing so integer division loses less. On a 1080-pixel-wide screen,
        // 100 becomes 100*1080/800 = 135.
        return pixels * widthPixels / 800;
    }

    public static int scaleHeight(int pixels) {
        return pixels * heightPixels / 1280;
    }

    /**
     * A single shared instance, so changing its width or height affects every view that was given
     * it.
     */
    public static ViewGroup.LayoutParams wrapContent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
    );

    public static ViewGroup.LayoutParams matchParent = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
    );
}
