/*
 * Binds a marker info layout that has no variables or observables. The text and arrow views are
 * found by id only, and executeBindings just clears the dirty flags.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import dk.ok.android.findtank.business.R;

public class MarkerInfoLayoutBindingImpl extends MarkerInfoLayoutBinding {
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the id-only views and slot 0 is the container, so mapBindings is
        // asked for three slots.
        sViewsWithIds.put(R.id.txt_marker, 1);
        sViewsWithIds.put(R.id.image_arrow, 2);
    }
    public long mDirtyFlags = 0xffffffffffffffffL;

    public MarkerInfoLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MarkerInfoLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[0], (android.widget.TextView) bindings[1]);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing here is bound; it only keeps hasPendingBindings
            // true until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports success for every id, so the value has no effect on the
        // views.
        return true;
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
