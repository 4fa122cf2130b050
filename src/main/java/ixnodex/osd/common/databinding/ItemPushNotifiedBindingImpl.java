/*
 * Binds a PushVO into a notified-push list row. setPushVO stores the push, sets its dirty flag and
 * asks for a rebind; executeBindings later copies the push's title, content and send date into the
 * row's three text views. Flag 0x1 stands for the push and 0x2 for a full invalidation, and the
 * texts are rewritten when either flag is set. The badge view is only located here and is never
 * written.
 */
package ixnodex.osd.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ixnodex.common.retrofit.vo.PushVO;
import ixnodex.osd.common.BR;
import ixnodex.osd.common.R;

public class ItemPushNotifiedBindingImpl extends ItemPushNotifiedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the badge is found by id, at slot 4; the root (slot 0) and the three text views
        // (slots 1 to 3) are located through the layout's own tags.
        sViewsWithIds.put(R.id.push_badge, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemPushNotifiedBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root, the three text views and the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPushNotifiedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation flag; the constructor sets it, so the first
                // executeBindings writes the texts even before a push is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the pushVO variable is accepted; any other id returns false, so the caller knows
        // nothing was set.
        if (BR.pushVO == variableId) {
            setPushVO((PushVO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPushVO(@Nullable PushVO PushVO) {
        this.mPushVO = PushVO;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to read and reset the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.pushVO);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so a setPushVO that arrives
            // during this pass sets a fresh flag and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PushVO pushVO = mPushVO;
        java.lang.String pushVOTitle = null;
        java.lang.String pushVOContent = null;
        java.lang.String pushVOSendDate = null;

        // Mask 0x3 covers both flags. For example, a new row after setPushVO has 0x2 | 0x1 = 0x3,
        // and a later setPushVO alone has 0x1; either one passes.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null push all three strings stay null, so setText(null) clears the row's
                // texts.
                if (pushVO != null) {
                    // read pushVO.title
                    pushVOTitle = pushVO.getTitle();
                    // read pushVO.content
                    pushVOContent = pushVO.getContent();
                    // read pushVO.sendDate
                    pushVOSendDate = pushVO.getSendDate();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setText(pushVOTitle);
            this.mboundView2.setText(pushVOContent);
            this.mboundView3.setText(pushVOSendDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pushVO
        flag 1 (0x2L): null
    flag mapping end*/
}
