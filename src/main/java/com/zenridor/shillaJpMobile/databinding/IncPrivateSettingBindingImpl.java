/*
 * Binding for the private settings layout that finds five views and binds no data, so each rebind
 * only clears the dirty flag.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenridor.shillaJpMobile.R;

public class IncPrivateSettingBindingImpl extends IncPrivateSettingBinding {

    /**
     * Slots 1 to 5 take the five ids and slot 0 takes the root, so 6 slots are requested from
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.private_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.appSettingPrivateStart, 2);
        sViewsWithIds.put(R.id.appSettingPrivateStartTxt, 3);
        sViewsWithIds.put(R.id.appSettingPrivateEnd, 4);
        sViewsWithIds.put(R.id.appSettingPrivateEndTxt, 5);
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IncPrivateSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private IncPrivateSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order, not in slot order: 4 and 5 (the end
        // view and its text), then 2 and 3 (start), then 1 (the back button). Swapping them would
        // put a view in the wrong field or make the cast fail.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (View) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks bit 0 dirty and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is reported as set and then dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
