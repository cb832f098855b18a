/*
 * Implements a concrete binding for a filter item row that reuses IconLabelBinding's ImageView and
 * TextView slots and binds no variables. The constructor maps the inflated views into a three-slot
 * array, hands the icon and title to the superclass, and then schedules a first pass. Dirty-flag
 * bookkeeping follows the invalidate, check and execute cycle, but executeBindings only clears the
 * flags and touches no views.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.R;

public class FilterItemBinding extends IconLabelBinding  {

    /**
     * Maps view ids to positions in the bindings array: slot 0 is the root LinearLayout, slot 1
     * the filterIcon ImageView and slot 2 the filterTitle TextView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filterIcon, 1);
        sViewsWithIds.put(R.id.filterTitle, 2);
    }

    public FilterItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,3, null, sViewsWithIds));
    }
    private FilterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This sets the dirty bit so that the first rebind after construction counts as pending.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        return true;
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
    // dirty flag; 0x1L is set by invalidateAll
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
