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
    public int duration;
    public OnVisibilityChangeListener visibilityListener = DEFAULT_LISTENER;

    private static OnVisibilityChangeListener DEFAULT_LISTENER = new OnVisibilityChangeListener() {
        @Override
        public void onVisibilityChange(boolean isVisible) {

        }
    };

    public AnimatedToggle(Activity activity, View targetView, int duration) {
        this.activity = activity;
        this.targetView = targetView;
        this.duration = duration;
    }

    public void setVisibilityListener(OnVisibilityChangeListener visibilityListener) {
        this.visibilityListener = (visibilityListener != null ? visibilityListener : DEFAULT_LISTENER);
    }

    public void toggle() {//Method toggle
        if (isOpen())
            hide3();
        else
            show3();
    }

    public abstract void show3();

    public abstract void hide3();

    public abstract void cancel();

    public abstract boolean isOpen();

    public static AnimatedToggle create(Activity activity, View targetView, int duration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return new ImmersiveUiHelper(activity, targetView, duration);

        return new FullscreenController(activity, targetView, duration);
    }

    public interface OnVisibilityChangeListener {

        void onVisibilityChange(boolean isVisible);
    }
}
