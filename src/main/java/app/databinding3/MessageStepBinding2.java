/*
 * Binds a message step layout: a CardView root that holds a frame-animation loader and binds no
 * expressions. The loader is found by id rather than by binding tag, and no observables are
 * registered. executeBindings only clears the dirty flags, so after one pass hasPendingBindings
 * reports false until invalidateAll sets the full-rebind bit again.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;
import dk.brarono.allanaction.demo.FrameAnimationImageView;

import shape.dk.okbil.pages.messages.MessageStepViewModel;

public class MessageStepBinding2 extends FrameAnimationBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The loader has no binding tag, so it goes into slot 1 by id. Slot 0 is the CardView
        // root.
        sViewsWithIds.put(R.id.loader, 1);
    }

    public long mDirtyFlags = -1L;

    public MessageStepBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private MessageStepBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches an onFieldChange that never reports a change.
        super(bindingComponent, root, 0, (FrameAnimationImageView) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A value of another type throws ClassCastException, while null passes the cast. The
        // result is true either way.
        if (3 == variableId) {
            // The layout binds no expressions, so the view model is only type-checked
            MessageStepViewModel viewmodel = (MessageStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
