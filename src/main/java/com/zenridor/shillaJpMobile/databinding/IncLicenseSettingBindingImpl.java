/*
 * Binding for the license settings layout that only looks up views. It has no variables or
 * observed fields, so a rebind does nothing beyond clearing its dirty flag.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenridor.shillaJpMobile.R;

public class IncLicenseSettingBindingImpl extends IncLicenseSettingBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root view, so 3
     * slots are requested for two ids.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.license_settiing_navi_back_imagebutton, 1);
        sViewsWithIds.put(R.id.appSettingLicenseTxt, 2);
    }
    /**
     * Starts with every bit set, so a binding is reported as pending until the first
     * executeBindings. The invalidateAll in the constructor narrows this to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IncLicenseSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private IncLicenseSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // Reports every variable as accepted and stores nothing.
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
