/*
 * Binds a layout with a ConstraintLayout root. The constructor maps the root, moves the binding
 * onto it and sets one dirty bit, so a rebind is requested. executeBindings only clears that bit,
 * as there is nothing to write to the views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of card_popover_empty: the layout binds no expressions, so the binding holds only its root and takes
 * no variables.
 */
public class ConstraintLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /**
     * Starts at -1 but is reset to 1 by the constructor's invalidateAll. Zero means no rebind is
     * pending.
     */
    public long mDirtyFlags = -1L;

    public ConstraintLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ConstraintLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // mapBindings was asked for a single slot, so index 0 is the root view.
        this.rootView = (ConstraintLayout) bindings[0];
        // The tag is cleared once mapping is done, and setRootTag then stores this binding on the
        // root.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
