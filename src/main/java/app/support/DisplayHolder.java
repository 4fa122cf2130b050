/*
 * Holds shared static display state and layout params, and scales sizes against a fixed 800 by
 * 1280 reference. screenWidth and screenHeight must be set before scaling, or every result is 0.
 */
package app.support;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

public class DisplayHolder {
    public static Activity currentActivity;
    public static int screenWidth;
    public static int screenHeight;
    public static float density;
    public static ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    public static ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


    @SuppressWarnings("deprecation")
    public static int scaleWidth(int targetValue) {




        // Multiplies before dividing, so precision is lost only once. With screenWidth 1080, an
        // input of 100 gives 108000 / 800 = 135.
        return targetValue * screenWidth / 800;

    }
    @SuppressWarnings("deprecation")
    public static int scaleHeight(int targetValue) {
        return targetValue * screenHeight / 1280;

    }
    // Does nothing.
    @SuppressWarnings({"deprecation", "unused"})
    public static void  configureWebView(Activity activity, WebView webView) {
    }
}
