/*
 * Binds an EVChargingDebugStationsViewModel to a SwipeRefreshLayout root that holds the
 * stationList RecyclerView. setVariable and the two change handlers only set bits in dirtyFlags
 * and request a rebind. executeBindings then takes those bits and pushes only the affected values
 * to the views. The isLoading flag drives the refresh spinner, the view model itself becomes the
 * pull-to-refresh listener, and its items list and item binding feed the adapter.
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

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStationsViewModel;
import dk.ok.android.findtank.business.BR;

public class EVChargingDebugStationsBinding2 extends EVChargingDebugStationsBinding {

    @NonNull
    public final SwipeRefreshLayout mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll call narrows it to 0x8, so the
     * first executeBindings still updates every view.
     */
    public long dirtyFlags = -1L;

    public EVChargingDebugStationsBinding2(@Nullable DataBindingComponent bindingComponent,
                                           @NonNull View root) {
        // mapBindings finds two views under root: index 0 is the SwipeRefreshLayout and index 1
        // the RecyclerView handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private EVChargingDebugStationsBinding2(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root, Object[] bindings) {
        // The 2 is the count of observable fields tracked: local id 0 for isLoading and 1 for
        // items, as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2, (RecyclerView) bindings[1]);
        this.mboundView0 = (SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stationList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id changes nothing and returns false.
        if (4 == variableId) {
            this.mViewModel = (EVChargingDebugStationsViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelItems((DiffObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading,
                                               int fieldId) {
        // Only the whole-object notification BR._all marks bit 0x1; any other field id is ignored
        // and reported as not handled. The items handler below follows the same rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(DiffObservableList ViewModelItems,
                                           int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock the setters use, so a change arriving during
        // this pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EVChargingDebugStationsViewModel viewModel = this.mViewModel;
        boolean viewModelIsLoadingNullBooleanFalse = false;
        OnItemBindClass<Object> itemBindViewModelViewViewModelItems = null;
        DiffObservableList viewModelItems = null;
        ObservableBoolean viewModelIsLoading = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0xe means items, view model or full refresh. Example: a change that sets only
            // 0x1 gives 0x1 & 0xe = 0, so the adapter is left alone, while 0x1 & 0xd passes and
            // only the spinner updates.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.view
                    itemBindViewModelViewViewModelItems = viewModel.getView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Moves the list listener to the current items list, or drops it when the view
                // model is null and viewModelItems stays null.
                updateRegistration(1, viewModelItems);
            }

            if ((dirtyFlags & 0xdL) != 0) {
                // read viewModel != null ? viewModel.isLoading() : null
                viewModelIsLoading = (viewModel != null) ? viewModel.isLoading() : null;
                updateRegistration(0, viewModelIsLoading);
                if (viewModelIsLoading != null) {
                    // A missing view model or isLoading field leaves the value false, which stops
                    // the spinner.
                    viewModelIsLoadingNullBooleanFalse = viewModelIsLoading.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.setRefreshing(viewModelIsLoadingNullBooleanFalse);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The view model itself is the refresh listener, so a pull gesture calls back into it;
            // a null view model clears the listener.
            this.mboundView0.setOnRefreshListener(viewModel);
        }
        if ((8L & dirtyFlags) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.stationList.setNestedScrollingEnabled(true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Rebuilds the adapter binding from the item binding and the items list; both are null
            // when the view model is null.
            BindingRecyclerViewAdapters.setAdapter(this.stationList,
                    BindingCollectionAdapters.toItemBinding(itemBindViewModelViewViewModelItems), viewModelItems,
                    null, null, null, null);
        }
    }
}
// flag mapping
//   flag 0 (0x1L): viewModel.isLoading()
//   flag 1 (0x2L): viewModel.items
//   flag 2 (0x4L): viewModel
//   flag 3 (0x8L): null
