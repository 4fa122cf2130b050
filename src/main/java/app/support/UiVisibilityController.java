package app.support;

import android.app.Activity;
import android.view.View;

public abstract class UiVisibilityController {
    public static final int MODE_HIDE_NAVIGATION = 1;
    public static final int MODE_LOW_PROFILE = 2;

    public static final int MODE_IMMERSIVE = 6;

    public Activity activity;
    public View targetView;
    public int flags;

    public OnVisibilityChangeListener listener = NO_OP_LISTENER;
    private static OnVisibilityChangeListener NO_OP_LISTENER = new OnVisibilityChangeListener() {
        @Override public void onVisibilityChange(boolean visible) { }
    };

    /**
     * Attach system ui hiding behaviour.
     */
    public abstract void attach();

    /**
     * React to visibility changes.
     *
     * @param listener the callback to be triggered when visibility changes.
     *        Passing a null value will install a dummy listener.
     */
    public void setVisibilityListener(OnVisibilityChangeListener listener) {
        this.listener = (null != listener) ? listener : NO_OP_LISTENER;
    }

    public abstract boolean isFullscreen();
    public abstract void show();
    public abstract void hide();

    public void toggle() {
        if(isFullscreen()) {
            show();
        } else {
            hide();
        }
    }

    public UiVisibilityController(Activity activity, View targetView, int flags) {
        this.activity = activity;
        this.targetView = targetView;
        this.flags = flags;
    }

    /**
     * Factory method for building platform specific implementation.
     *
     * @param activity the parent activity holding the target view
     * @param targetView a view from the activity to start hiding first
     * @param flags MODE_HIDE_NAVIGATION, MODE_LOW_PROFILE, MODE_IMMERSIVE
     *
     * @return a UiVisibilityController working through the platform specific AnimatedToggle
     * @see AnimatedToggle#create
     */
    public static UiVisibilityController create(Activity activity, View targetView, int flags) {
        final AnimatedToggle toggle = AnimatedToggle.create(activity, targetView, flags);

        return new UiVisibilityController(activity, targetView, flags) {
            @Override public void attach() {
                toggle.setVisibilityListener(visible -> listener.onVisibilityChange(visible));
                toggle.cancel();
            }
            @Override public boolean isFullscreen() { return !toggle.isOpen(); }
            @Override public void show() { toggle.show(); }
            @Override public void hide() { toggle.hide(); }
        };
    }

    /**
     * React to UI visibility changes.
     *
     * @see UiVisibilityController#setVisibilityListener
     */
    public interface OnVisibilityChangeListener {
        void onVisibilityChange(boolean visible);
    }
}
