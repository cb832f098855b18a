/*
 * Binds a layout whose two Guidelines are found by id but receive no values. The constructor maps
 * a three-slot view array, invalidateAll sets the single 0x2 bit, and executeBindings only clears
 * the flags, so hasPendingBindings reports true only until the first pass.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.R;

public class MapGuidelinesBinding extends AbstractGuidelineBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Places the two guideline views at slots 1 and 2 of the bindings array; slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.guide_top_half, 1);
        sViewsWithIds.put(R.id.guide_top, 2);
    }

    public MapGuidelinesBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private MapGuidelinesBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots are reserved, which is why onFieldChange returns false for every
        // call.
        super(bindingComponent, root, 0,
                (androidx.constraintlayout.widget.Guideline) bindings[2],
                (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
        // Only variable id 3 returns true. The cast still throws ClassCastException if an object
        // of another type is passed; null passes the cast.
        if (3 == variableId) {
            // the view model is accepted but not bound to any view
            shape.dk.okbil.pages.find.MapViewModel viewModel = (shape.dk.okbil.pages.find.MapViewModel) variable;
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
