/*
 * Lets a ViewPager's swipe paging be switched off through one flag that both touch callbacks check
 * before passing the event to the ViewPager; setCurrentItem still changes pages.
 */
package ixnodex.osd.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

// ViewPager whose paging by swiping can be turned off (pages then change only by setCurrentItem).
public class SwipeViewPager extends ViewPager {
    private boolean swipeAble = true;

    public SwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeAble(boolean swipeAble) {
        this.swipeAble = swipeAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag off the super call is skipped, so the pager never begins a drag and events
        // go on to its children.
        return swipeAble && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeAble && super.onTouchEvent(ev);
    }
}
