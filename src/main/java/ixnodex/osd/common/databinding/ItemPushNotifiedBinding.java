/*
 * Gives typed access to a notified-push list row. The badge view is fixed at construction. The
 * row's PushVO is held in mPushVO, which the implementation's setPushVO stores before it asks for
 * a rebind.
 */
package ixnodex.osd.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import ixnodex.common.retrofit.vo.PushVO;

public abstract class ItemPushNotifiedBinding extends ViewDataBinding {
    @NonNull
    public final View pushBadge;

    /**
     * Bindable holder of the row's push, read by the implementation's executeBindings.
     */
    @Bindable
    protected PushVO mPushVO;

    protected ItemPushNotifiedBinding(Object _bindingComponent, View _root, int _localFieldCount, View pushBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pushBadge = pushBadge;
    }

    public abstract void setPushVO(@Nullable PushVO pushVO);
}
