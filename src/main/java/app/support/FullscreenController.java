/*
 * Switches the host activity's window between fullscreen and normal, gated by bits of the flags
 * inherited from AnimatedToggle, and reports each show or hide to the inherited visibility
 * listener. show clears FLAG_FULLSCREEN and hide sets it, but only while bit 2 is set. cancel
 * instead lets the layout extend over the whole screen when bit 1 is clear. isOpen answers from
 * the last show or hide call.
 */
package app.support;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class FullscreenController extends AnimatedToggle {
    public FullscreenController(Activity activity, View view, int flag) {
        super(activity, view, flag);
    }

    /**
     * Starts true, so isOpen reports open before show or hide has run.
     */
    private boolean visible = true;
    
    @Override
    public void show() {
        // For example, flags 3 has bit 2 set, so the flag is cleared; flags 1 skips the window
        // change but still notifies the listener.
        if ((this.flags & 2) != 0) {
            this.activity.getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.visibilityListener.onVisibilityChange(true);
        this.visible = true;
    }
    
    @Override
    public boolean isOpen() {
        return this.visible;
    }
    
    @Override
    public void cancel() {
        // For example, flags 2 has bit 1 clear, so both layout flags are set; flags 1 leaves the
        // window alone.
        if ((this.flags & 1) == 0) {
            this.activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    @Override
    public void hide() {
        if ((this.flags & 2) != 0) {
            this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.visibilityListener.onVisibilityChange(false);
        this.visible = false;
    }
}
