/*
 * Binds a scrollable layout that has no bound expressions. The constructor maps a one-slot array
 * holding the root NestedScrollView and clears its tag. invalidateAll sets bit 0x2 and requests a
 * rebind, and executeBindings only clears the flags, so hasPendingBindings turns false after the
 * first pass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProfileEmailActivationStepBinding extends AbstractBaseBinding2 {

    public ProfileEmailActivationStepBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private ProfileEmailActivationStepBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots are reserved, so onFieldChange has nothing to route and returns
        // false.
        super(bindingComponent, root, 0
        );
        ((androidx.core.widget.NestedScrollView) bindings[0]).setTag(null);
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
        // Variable id 3 is accepted and returns true; any other id returns false, and a non-null
        // object of the wrong type throws ClassCastException at the cast.
        if (3 == variableId) {
            // the view model is accepted but not bound to any view
            shape.dk.okbil.pages.user_login.ProfileCreationEmailActivationStepViewModel viewModel = (shape.dk.okbil.pages.user_login.ProfileCreationEmailActivationStepViewModel) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
