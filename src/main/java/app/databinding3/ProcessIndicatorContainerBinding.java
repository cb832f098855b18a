/*
 * Feeds two RecyclerViews from a ProcessIndicatorContainerViewModel: itemsList from a
 * DiffObservableList with its item binding, and parkingItemsList from an ObservableArrayList with
 * its own item binding. Both lists are registered as observed fields in executeBindings, so list
 * changes go through onFieldChange to a dirty bit and a rebind. Each list's adapter is then reset
 * only when its own bit, the view model bit or the full-invalidation bit is set.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import shape.dk.okbil.pages.find.process_indicator.ProcessIndicatorContainerViewModel;
import dk.ok.android.findtank.business.BR;

public class ProcessIndicatorContainerBinding extends ProcessIndicatorBinding  {

    // views
    @NonNull
    public final RecyclerView itemsList;
    @NonNull
    public final RecyclerView parkingItemsList;

    /**
     * Maps three views: the root layout in slot 0 and the two lists in slots 1 and 2.
     */
    public ProcessIndicatorContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ProcessIndicatorContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, for the parking list (id 0) and the item list (id 1).
        super(bindingComponent, root, 2
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.itemsList = (RecyclerView) bindings[1];
        this.itemsList.setTag(null);
        this.parkingItemsList = (RecyclerView) bindings[2];
        this.parkingItemsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is in both adapter masks and also turns off the item animators, so a full
                // invalidation resets both lists.
                mDirtyFlags = 0x8L;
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
        // 3 is the id of the view model variable
        if (BR.viewModel == variableId) {
            setViewModel((ProcessIndicatorContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProcessIndicatorContainerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is in both the 0xe and 0xd masks, so a new view model rebinds both lists against
            // its collections.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case 0 is the parking list and case 1 the item list, matching the updateRegistration
        // indices below.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelParkingItems((ObservableArrayList) object, fieldId);
            case 1 :
                return onChangeViewModelItems((DiffObservableList) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the bit; notifications under other property ids
     * return false.
     */
    private boolean onChangeViewModelParkingItems(ObservableArrayList ViewModelParkingItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(DiffObservableList ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableArrayList viewModelParkingItems = null;
        ItemBinding viewModelParkingItemView = null;
        DiffObservableList viewModelItems = null;
        ProcessIndicatorContainerViewModel viewModel = mViewModel;
        ItemBinding viewModelItemView = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xe is the item-list bit plus the view model and full-invalidation bits; the item
            // binding and list are read together because setAdapter needs both.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Watches the current DiffObservableList under id 1; a null list leaves nothing
                // registered there.
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.parkingItems
                    viewModelParkingItems = viewModel.getParkingItems();
                    // read viewModel.parkingItemView
                    viewModelParkingItemView = viewModel.getParkingItemView();
                }
                // Same for the parking list under id 0, read together with its own item binding.
                updateRegistration(0, viewModelParkingItems);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Clearing the animators happens only on full invalidation, which runs once from the
            // constructor, so both lists update without change animations.
            this.itemsList.setItemAnimator(null);
            this.parkingItemsList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Hands the library the item binding and list for itemsList; with no view model both
            // are null, and null is also passed for the optional arguments.
            BindingRecyclerViewAdapters.setAdapter(this.itemsList, viewModelItemView, viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.parkingItemsList, viewModelParkingItemView, viewModelParkingItems, null, null, null, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.parkingItems
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
