/*
 * Gives typed access to the permission-check layout's swipeable view pager, which the
 * implementation passes in once it has found the views of the inflated layout.
 */
package ixnodex.osd.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import ixnodex.osd.common.view.SwipeViewPager;

public abstract class ActivityPermissionCheckBinding extends ViewDataBinding {
    @NonNull
    public final SwipeViewPager viewPager;

    protected ActivityPermissionCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
}
