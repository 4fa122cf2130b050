/*
 * Hides and shows the system bars on a target view by applying one of two precomputed flag sets,
 * and tracks bar visibility from system callbacks. The constructor builds visibleFlags,
 * hiddenFlags and immersiveMask from the mode bits held by the parent, and show and hide apply
 * those sets. cancel installs the listener, which reports each change through visibilityListener
 * and updates isImmersive, the value isOpen returns. Below Jelly Bean the listener also hides or
 * shows the action bar and sets or clears the window fullscreen flag.
 */
package app.support;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ImmersiveUiHelper extends FullscreenController {
    private int visibleFlags = 0;
    /**
     * LOW_PROFILE is in both hiddenFlags and immersiveMask from the start, so every hide dims the
     * bars and the listener counts that bit as hidden.
     */
    private int hiddenFlags = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    private int immersiveMask = View.SYSTEM_UI_FLAG_LOW_PROFILE;
    /**
     * Starts true and changes only in the listener, so isOpen returns true until the first
     * callback after cancel.
     */
    private boolean isImmersive = true;

    public ImmersiveUiHelper(Activity activity, View targetView, int flags) {
        super(activity, targetView, flags);
        int mode = super.flags;

        // MODE_IMMERSIVE is 6 and shares bit 2 with MODE_LOW_PROFILE. Flags of 6 therefore enter
        // both branches, while flags of 2 enter only this one.
        if((mode & UiVisibilityController.MODE_LOW_PROFILE) != 0) {
            visibleFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            hiddenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;

        }

        if((mode & UiVisibilityController.MODE_IMMERSIVE) != 0) {
            visibleFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            hiddenFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            immersiveMask |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        }
    }

    @Override
    public void cancel() {
        // Until this listener is registered, isImmersive and visibilityListener are never updated.
        targetView.setOnSystemUiVisibilityChangeListener(systemUiVisibilityListener);
    }
    private View.OnSystemUiVisibilityChangeListener systemUiVisibilityListener = new View.OnSystemUiVisibilityChangeListener() {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Any masked bit being set means the bars are hidden, so the view reports not visible.
            if((visibility & immersiveMask) != 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getActionBar().hide();
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }

                visibilityListener.onVisibilityChange(false);
                isImmersive = false;
            } else {
                // Reapplies visibleFlags so the layout flags stay in effect while the bars are
                // shown.
                targetView.setSystemUiVisibility(visibleFlags);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    activity.getActionBar().show();
                    activity.getWindow().setFlags(
                            0,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN
                    );
                }

                visibilityListener.onVisibilityChange(true);
                isImmersive = true;
            }
        }
    };

    @Override
    public boolean isOpen() {
        return isImmersive;
    }

    @Override
    public void show() {
        targetView.setSystemUiVisibility(visibleFlags);
    }

    @Override
    public void hide() {
        targetView.setSystemUiVisibility(hiddenFlags);
    }
}
