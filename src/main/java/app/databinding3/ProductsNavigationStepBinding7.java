/*
 * Binds a layout whose root holds a single divider view and no binding expressions. The
 * constructor maps the divider by id to index 1 and hands it to DividerSettingsBinding.
 * invalidateAll and setVariable only mark or report state, and executeBindings does nothing but
 * clear the dirty mask.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.station.popover.ProductsNavigationStepViewModel;

public class ProductsNavigationStepBinding7 extends DividerSettingsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // divider has an id but no expressions, so it is found by id and placed at index 1.
        sViewsWithIds.put(R.id.divider, 1);
    }

    public ProductsNavigationStepBinding7(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    // The views are mapped before the superclass constructor runs, as it needs them
    private ProductsNavigationStepBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields are watched, and onFieldChange returns false for every input.
        super(bindingComponent, root, 0, (View) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full rebind; executeBindings only clears it, since no view
                // depends on data.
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
        // Reports variable id 3 as set and any other id as not set.
        if (3 == variableId) {
            ProductsNavigationStepViewModel viewModel = (ProductsNavigationStepViewModel) variable;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
