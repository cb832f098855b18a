/*
 * Binds a layout whose root LinearLayout holds one ImageView, which is handed to the superclass.
 * The image is located through a view-id table rather than a binding tag. The binding takes no
 * variables, so a rebind only clears the dirty flag.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dk.ok.android.findtank.business.R;

public class FacilityIconBinding2 extends SingleImageBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The table maps the R.id.facilityIcon view to slot 1 of the array that mapBindings fills,
        // so the image is found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.facilityIcon, 1);
    }

    /**
     * Starts as -1 with every bit set, so hasPendingBindings reports true until the first bind;
     * the constructor's invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = -1L;

    /**
     * Constructs the binding over the views already inflated under viewRoot.
     *
     * @param bindingComponent Extension point to allow other classes to implement DataBinding.
     * @param viewRoot         The root {@link View} of the inflated layout.
     */
    public FacilityIconBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View viewRoot) {
        // mapBindings fills 2 slots: slot 0 is the root LinearLayout and slot 1 is the image found
        // through sViewsWithIds.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 2, null, sViewsWithIds));
    }

    private FacilityIconBinding2(DataBindingComponent bindingComponent, View viewRoot, Object[] bindings) {
        super(bindingComponent, viewRoot, 0,
                (ImageView) bindings[1]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any variable id, although nothing is stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no views to update, so executing only clears the pending flag.
            mDirtyFlags = 0;
        }
    }
}
