/*
 * Frame layout that shows one centered ImageView and flips an opened flag on each click, turning
 * the icon to 45 degrees when opened and back to 0 when closed, unless animation is turned off.
 */
package com.shilla.dfs.ec.common.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

// Floating button: an icon (android:src of the layout) that turns when the menu is opened or closed by a click.
public class FloatingActionMenu extends FrameLayout {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final ImageView icon;
    private boolean iconAnimated = true;
    private boolean opened;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon = new ImageView(context);
        // FrameLayout has no src attribute of its own, so the resource id is read straight from
        // the android namespace; 0 means none was given.
        int src = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (src != 0) icon.setImageResource(src);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }

    public void setIconAnimated(boolean animated) {
        iconAnimated = animated;
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        if (iconAnimated) icon.animate().rotation(opened ? 45f : 0f).setDuration(200);
        return super.performClick();
    }
}
