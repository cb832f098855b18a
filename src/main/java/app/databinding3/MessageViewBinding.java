/*
 * Wraps a card layout holding a frame-animation loader view. The loader comes from bindings index
 * 1 and is passed up to FrameAnimationBindingBase. executeBindings resets the dirty bits without
 * touching any view, so the binding only holds view references and accepts variable id 3 as a
 * MessageViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressWarnings("unchecked")
public class MessageViewBinding extends FrameAnimationBindingBase  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.loader, 1);
    }

    public MessageViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private MessageViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (dk.brarono.allanaction.demo.FrameAnimationImageView) bindings[1]
            );
        ((androidx.cardview.widget.CardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // A value of another type makes this cast throw ClassCastException; any other id returns
        // false.
        if (3 == variableId) {
            // the value is only type-checked, nothing is bound to it
            shape.dk.okbil.pages.messages.MessageViewModel viewModel = (shape.dk.okbil.pages.messages.MessageViewModel) variable;
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock lets hasPendingBindings report false after the first pass;
            // invalidateAll sets 0x2 again, but no code here reads it.
            mDirtyFlags = 0;
        }
    }

    /* Bitmask of bindings that need a rebind */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
