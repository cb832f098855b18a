/*
 * Binds a swipe-to-refresh list of debug charging locations to its view model. setVariable stores
 * the view model and marks bit 0x4, onFieldChange marks 0x1 when the isLoading observable changes
 * and 0x2 when the items list changes, and invalidateAll sets 0x8 for a full rebind.
 * executeBindings clears the mask, rereads only the values tied to the set bits, and pushes them
 * into the refresh layout and the RecyclerView adapter.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugLocationsViewModel;
import dk.ok.android.findtank.business.BR;

public class EvChargingDebugLocationsBinding2 extends EvChargingDebugLocationsBinding  {

    // views
    @NonNull
    public final SwipeRefreshLayout mboundView0;

    public EvChargingDebugLocationsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 views are mapped: the root refresh layout at index 0 and the list at index 1, with no
        // includes or id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are mapped before the superclass constructor runs, as it needs them
    private EvChargingDebugLocationsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable fields, matching local ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1]);
        this.mboundView0 = (SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 4 is accepted; other ids return false.
        if (4 == variableId) {
            this.mViewModel = (EVChargingDebugLocationsViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        EVChargingDebugLocationsViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingGetValue = false;
        ObservableBoolean viewModelIsLoading = null;
        OnItemBindClass<Object> viewModelViewViewModelViewItemBinding = null;
        DiffObservableList viewModelItems = null;

        // Bits: 0x1 isLoading, 0x2 items, 0x4 new view model, 0x8 full rebind; 0xf means any of
        // them is set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.view
                    viewModelViewViewModelViewItemBinding = viewModel.getView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Field 1 watches the items list, so list changes come back as bit 0x2 and the
                // adapter is set again below; the item binding from getView is read but not
                // watched.
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isLoading
                        viewModelIsLoading = viewModel.isLoading();
                    }
                    // Field 0 watches isLoading; with no view model or no field, the refreshing
                    // value stays false.
                    updateRegistration(0, viewModelIsLoading);


                    if (viewModelIsLoading != null) {
                        // read viewModel.isLoading.get()
                        viewModelIsLoadingGetValue = viewModelIsLoading.get();
                    }
            }
        }
        // Example: isLoading flips alone, so the mask is 0x1; 0x1 & 0xd is nonzero and
        // setRefreshing runs, while 0x1 & 0xe is zero and the adapter is left alone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView0.setRefreshing(viewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The view model itself serves as the refresh listener, so its type must implement
            // SwipeRefreshLayout.OnRefreshListener; a null view model clears the listener.
            this.mboundView0.setOnRefreshListener(viewModel);
        }
        // Nested scrolling is turned on once per full rebind, and only on API 21 or later.
        if ((dirtyFlags & 0x8L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {

            this.recyclerView.setNestedScrollingEnabled(true);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The item binding is wrapped for the adapter, and the library's optional adapter
            // settings are left unset.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelViewViewModelViewItemBinding), viewModelItems, null, null, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLocations((DiffObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 on a whole-field change only; returning true asks for a rebind.
     */
    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 when the list reports a change with BR._all.
     */
    private boolean onChangeViewModelLocations(DiffObservableList<java.lang.Object> ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
