/*
 * Binding for the push setting layout that only finds one image button. With no variables or
 * observed fields, a rebind just clears the dirty flag.
 */
package com.zenridor.shillaJpMobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenridor.shillaJpMobile.R;

public class IncNewCsPushSettingBindingImpl extends IncNewCsPushSettingBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 holds the button and slot 0 the root, hence the 2 slots passed to mapBindings.
        sViewsWithIds.put(R.id.cs_push_question_answer_btn, 1);
    }
    /**
     * All bits stay set until the constructor calls invalidateAll, which leaves only bit 0 dirty;
     * executeBindings then clears it.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public IncNewCsPushSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private IncNewCsPushSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Requests the first rebind, so hasPendingBindings turns false only after that rebind
        // runs.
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
        // Claims any variable id without storing it.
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
