/*
 * Binding for a user header layout that holds only a root LinearLayout and binds no data. It
 * accepts variable id 3 without storing it, and executeBindings only clears the dirty flags, so
 * the only pending state ever recorded is the 2 set by the constructor's invalidateAll.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.UserViewModel;

public class UserHeaderBinding extends AbstractBaseBinding {
    public long dirtyFlags = -1L;

    public UserHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root layout, found from its binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    // the views are mapped before the superclass constructor runs
    private UserHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between construction and the first executeBindings, since setVariable
            // never sets a bit here.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            // the view model is accepted but nothing is bound to it
            UserViewModel viewModel = (UserViewModel) variable;
        }
        else {
            // Returns false for any id but 3, reporting the variable as not used by this layout.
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
            // Done under the lock so hasPendingBindings, which reads under the same lock, sees the
            // cleared value.
            this.dirtyFlags = 0;
        }
    }
}
