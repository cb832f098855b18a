/*
 * Binds a shared vehicle list screen: a RecyclerView filled from the view model's items and item
 * binding, and an included search field that receives the same view model. Bits in dirtyFlags are
 * 0x1 items list changed, 0x2 view model replaced and 0x4 full rebind; executeBindings takes them
 * under the lock, updates the parts each bit affects, then runs the search field's own pending
 * bindings.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel;

public class SharedVehicleListBinding extends SharedVehicleListBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Binding of the included view_search_field layout, registered as contained so invalidation,
     * pending checks and the lifecycle owner reach it.
     */
    @Nullable
    public final SearchFieldBindingBase searchField;
    public long dirtyFlags;

    static {
        // Four slots; the search field layout included inside view 1 (the AppBarLayout) fills slot
        // 3.
        includes = new ViewDataBinding.IncludedLayouts(4);
        includes.setIncludes(1, new String[]{"view_search_field"}, new int[]{3}, new int[]{R.layout.view_search_field});
    }

    public SharedVehicleListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used for the items list.
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, null);
        ((LinearLayout) bindings[0]).setTag(null);
        ((AppBarLayout) bindings[1]).setTag(null);
        this.searchField = (SearchFieldBindingBase) bindings[3];
        this.setContainedBinding((ViewDataBinding) this.searchField);
        (this.recyclerView = (RecyclerView) bindings[2]).setTag(null);
        this.setRootTag(root);
        // Needs searchField assigned first, because invalidateAll also invalidates it.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final SharedVehicleListNavigationStepViewModel viewModel = this.mViewModel;
        OnItemBind<Object> itemBinding = null;
        ObservableArrayList items = null;
        // 0x7 means any bit; a null view model leaves itemBinding and items null, and
        // updateRegistration(0, null) stops observing the old list.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            if (viewModel != null) {
                itemBinding = viewModel.getItemView();
                items = viewModel.getItems();
            }
            this.updateRegistration(0, items);
        }
        // 0x6 is view model replaced or full rebind, so a list change alone (0x1) does not touch
        // the search field.
        if ((dirtyFlags & 0x6L) != 0x0L) {
            this.searchField.setViewModel(viewModel);
        }
        // Only on a full rebind, such as the first pass after construction.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            this.recyclerView.setItemAnimator(null);
        }
        // Also reruns on list changes, so an items change (0x1) reaches setAdapter with the
        // current list and item binding.
        if ((dirtyFlags & 0x7L) != 0x0L) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(itemBinding), items, null, null, null, null);
        }
        ViewDataBinding.executeBindingsOn((ViewDataBinding) this.searchField);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.searchField.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        this.searchField.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Only slot 0, the items list, is observed; list changes are reported with BR._all and set
        // 0x1.
        if (localFieldId != 0) {
            return false;
        }
        final ObservableArrayList observableArrayList = (ObservableArrayList)object;
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the search field observes with the same lifecycle owner.
        this.searchField.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean evaluation_flag = true;
        // Only variable id 3 sets the view model; other ids return false.
        if (3 == variableId) {
            this.mViewModel = (SharedVehicleListNavigationStepViewModel)variable;
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            evaluation_flag = false;
        }
        return evaluation_flag;
    }
}
