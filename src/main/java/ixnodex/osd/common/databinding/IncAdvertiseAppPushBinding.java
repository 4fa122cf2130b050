/*
 * Gives typed access to the advertising-push layout's OK and Cancel buttons, which the
 * implementation passes in once it has found them in the inflated layout.
 */
package ixnodex.osd.common.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IncAdvertiseAppPushBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;

    /**
     * The two buttons come in the order cancel, then OK.
     */
    protected IncAdvertiseAppPushBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnOk) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
    }
}
