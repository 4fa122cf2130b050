/*
 * Abstract show/hide controller for a target view inside an activity. Subclasses supply show,
 * hide, cancel and isOpen, and toggle chooses between hide and show from the current open state.
 * create picks the concrete subclass by the running API level. The visibility listener is never
 * null, because it falls back to a shared no-op.
 */
package app.support;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public abstract class AnimatedToggle {

    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_LEFT = 6;
    public Activity activity;
    public View targetView;
    public int flags;
    /**
     * Starts as the static no-op listener, which is built before any instance exists, so
     * subclasses can call it without a null check.
     */
    public OnVisibilityChangeListener visibilityListener = DEFAULT_LISTENER;

    private static OnVisibilityChangeListener DEFAULT_LISTENER = new OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean isVisible) {

        }
    };

    public AnimatedToggle(Activity activity, View targetView, int flags) {
        this.activity = activity;
        this.targetView = targetView;
        this.flags = flags;
    }

    /**
     * Passing null puts the no-op listener back instead of storing null.
     */
    public void setVisibilityListener(OnVisibilityChangeListener visibilityListener) {
        this.visibilityListener = (visibilityListener != null ? visibilityListener : DEFAULT_LISTENER);
    }

    public void toggle() {//Method toggle
        // Depends on the subclass keeping isOpen current: an open view is hidden, and any other
        // state shows it.
        if (isOpen())
            hide();
        else
            show();
    }

    public abstract void show();

    public abstract void hide();

    public abstract void cancel();

    public abstract boolean isOpen();

    /**
     * Devices at HONEYCOMB or above get ImmersiveUiHelper and older ones get FullscreenController,
     * each built from the same three arguments.
     */
    public static AnimatedToggle create(Activity activity, View targetView, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return new ImmersiveUiHelper(activity, targetView, flags);

        return new FullscreenController(activity, targetView, flags);
    }

    public interface OnVisibilityChangeListener {

        void onVisibilityChange(boolean isVisible);
    }
}
