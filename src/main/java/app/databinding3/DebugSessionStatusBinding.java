/*
 * Binds a pull-to-refresh list screen to its view model. The swipe layout's spinner follows the
 * view model's isLoading flag, and the view model itself serves as the refresh listener. The
 * recycler view gets an adapter built from the view model's item binding and its diff-based item
 * list. Setters and observable callbacks only set bits in mDirtyFlags and request a rebind: 0x1 is
 * isLoading, 0x2 the item list, 0x4 the view model and 0x8 a full invalidate. executeBindings
 * later takes and clears those bits and redoes only the view updates whose bits are set.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionStatusViewModel;
import dk.ok.android.findtank.business.BR;

public class DebugSessionStatusBinding extends EvChargingDebugSessionStatusBinding {

    // views
    @NonNull
    public final SwipeRefreshLayout mboundView0;

    public DebugSessionStatusBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views into an array indexed by their binding tags: index 0 is
        // the root swipe layout and index 1 the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private DebugSessionStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots; slot 0 watches isLoading and slot 1 the item
        // list, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x8 is part of every mask tested in
                // executeBindings. This single bit already makes the next pass redo every update,
                // including the nested scrolling setting that runs only on this bit.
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
        // Only variable id 4 is accepted; any other id returns false and changes nothing. Bit 0x4
        // is in the 0xe, 0xd and 0xc masks, so a new model refreshes the adapter, the spinner and
        // the refresh listener.
        if (4 == variableId) {
            this.viewModel = (EVChargingDebugSessionStatusViewModel) variable;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelItems((DiffObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.databinding.ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only a whole-object notification (BR._all) marks the bit and returns true, which lets
        // the binding schedule a rebind; any other field id is ignored. The items handler below
        // follows the same rule.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnItemBindClass<Object> viewModelViewT = null;
        boolean viewModelIsLoading = false;
        androidx.databinding.ObservableBoolean viewModelIsLoading1 = null;
        DiffObservableList viewModelItems = null;
        EVChargingDebugSessionStatusViewModel pViewModel = viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a lone isLoading change leaves 0x1. Since 0x1 & 0xe is 0, the item binding
            // and list are not re-read and the adapter is left alone. Since 0x1 & 0xd is non-zero,
            // the spinner is refreshed.
            if ((dirtyFlags & 0xeL) != 0) {
                        if (pViewModel != null) {
                            // read viewModel.view
                            viewModelViewT = pViewModel.getView();
                            // read viewModel.items
                            viewModelItems = pViewModel.getItems();
                        }
                        // Re-registering slot 1 swaps the watched list for the current one. With a
                        // null view model it registers null, so an old list stops notifying this
                        // binding.
                        updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                        if (pViewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading1 = pViewModel.isLoading();
                        }
                        updateRegistration(0, viewModelIsLoading1);


                        // With no view model or no isLoading observable, the value stays false and
                        // the spinner is turned off.
                        if (viewModelIsLoading1 != null) {
                            // read viewModel.isLoading.get()
                            viewModelIsLoading = viewModelIsLoading1.get();
                        }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.mboundView0.setRefreshing(viewModelIsLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView0.setOnRefreshListener(pViewModel);
        }
        // Runs only when bit 0x8 is set, that is after invalidateAll, and only on API 21 or later.
        if ((dirtyFlags & 0x8L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {

            this.recyclerView.setNestedScrollingEnabled(true);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelViewT), viewModelItems, null, null, null, null);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
