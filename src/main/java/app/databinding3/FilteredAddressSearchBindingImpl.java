/*
 * Concrete binding for a layout whose root LinearLayout includes a nested address-search binding
 * and a toolbar. Static tables tell mapBindings which include and which id-tagged view go into
 * which slot of the bindings array, and the constructor casts those slots into the parent's
 * fields. Setting the view model or a change in the nested binding sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later clears the flags and pushes the view model into the
 * nested binding when flag 0x2 or 0x4 is set. It then runs the nested binding's pending work.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import dk.ok.android.findtank.business.BR;

public class FilteredAddressSearchBindingImpl extends FilteredAddressSearchLayoutBinding   {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the three binding slots. Index 0, the root, includes the layout
        // filtered_address_search, whose binding is placed in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"filtered_address_search"},
            new int[] {1},
            new int[] {dk.ok.android.findtank.business.R.layout.filtered_address_search});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar id maps to slot 2, so after mapBindings bindings[1] is the included binding
        // and bindings[2] is the Toolbar.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 2);
    }

    public FilteredAddressSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the total slot count: root at 0, the include at 1, the toolbar at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilteredAddressSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the included binding, which is watched as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (app.findaddress.AddressSearchBinding) bindings[1]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        // Registers the include as a child binding before the root tag is set and everything is
        // invalidated.
        setContainedBinding(this.filteredAddressSearch);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings hands the view model to the include
        // even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 (the "null" flag) rather than OR-ing it in. 0x4 alone passes the 0x6
                // test in executeBindings, so a full invalidate always resends the view model.
                mDirtyFlags = 0x4L;
        }
        filteredAddressSearch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means either this binding's own flags or the include's pending
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filteredAddressSearch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the BR id of the view-model variable. Any other id returns false, telling the
        // caller this binding does not use that variable.
        if (3 == variableId) {
            setFilteredAddressSearchViewModel((app.search.FindAddressComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilteredAddressSearchViewModel(@Nullable app.search.FindAddressComponent filteredAddressSearchViewModel) {
        this.mFilteredAddressSearchViewModel = filteredAddressSearchViewModel;
        synchronized(this) {
            // Flag 0x2 marks the view model as changed. Observers of BR id 3 are then notified
            // before the rebind is scheduled.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the same lifecycle owner to the include, so both bindings share it.
        filteredAddressSearch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the include, is handled here. Every other id returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFilteredAddressSearch((app.findaddress.AddressSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilteredAddressSearch(app.findaddress.AddressSearchBinding FilteredAddressSearch, int fieldId) {
        // Only a BR._all change sets flag 0x1. A change to a specific field returns false. Flag
        // 0x1 is outside 0x6, so it alone does not resend the view model.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes made while bindings run set
            // fresh flags for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.search.FindAddressComponent filteredAddressSearchViewModel = mFilteredAddressSearchViewModel;
        // 0x6 is 0x2|0x4. For example, after a setter call dirtyFlags is 0x2, and 0x2&0x6=0x2, so
        // the view model is resent. After only an include change dirtyFlags is 0x1, and 0x1&0x6=0,
        // so the view model is skipped.
        if ((dirtyFlags & 0x6L) != 0) {
                filteredAddressSearch.setViewModel(filteredAddressSearchViewModel);
        }
        // Runs regardless of the flags, letting the include apply its own pending changes.
        executeBindingsOn(filteredAddressSearch);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filteredAddressSearch
        flag 1 (0x2L): filteredAddressSearchViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
