/*
 * Binds a connector status screen. A SwipeRefreshLayout's refreshing state follows the view
 * model's loading flag, and a RecyclerView's adapter is built from the view model's item list and
 * item-binding class. Setting the view model, or a change in either observable, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes a snapshot of those bits and
 * updates only the views whose inputs changed. The two observables are registered under local
 * field ids 0 and 1, so onFieldChange can route their notifications to the matching bit.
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

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugConnectorStatusViewModel;
import dk.ok.android.findtank.business.BR;

public class EVChargingDebugConnectorStatusBinding extends EvChargingConnectorStatusBinding {

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    // Dirty flag bits: 0x1 loading state, 0x2 items, 0x4 view model, 0x8 full rebind
    public long mDirtyFlags = -1L;

    public EVChargingDebugConnectorStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the layout's two bound views, with no included layouts and no id-only views, into a
        // two-slot array: slot 0 is the refresh layout and slot 1 is the list.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private EVChargingDebugConnectorStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (RecyclerView) bindings[1]);
        this.refreshLayout = (SwipeRefreshLayout) bindings[0];
        this.refreshLayout.setTag(null);
        this.connectorList.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit set, so the first executeBindings runs every branch
        // and also turns on nested scrolling.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in, because 0x8 is part of every mask
                // that executeBindings tests.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the loading ObservableBoolean and 1 is the item list, matching the
        // updateRegistration calls in executeBindings. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeConnectorStatusViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeConnectorStatusViewModelItems((DiffObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeConnectorStatusViewModelIsLoading(ObservableBoolean ConnectorStatusViewModelIsLoading, int fieldId) {
        // Only the whole-object change id marks the loading bit. Any other property id returns
        // false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConnectorStatusViewModelItems(DiffObservableList ConnectorStatusViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is handled: it stores the view model, marks bit 0x4 and requests a
        // rebind. Any other id returns false and changes nothing.
        if (4 == variableId) {
            this.mConnectorStatusViewModel = (EVChargingDebugConnectorStatusViewModel) variable;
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
        // Snapshots and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean ConnectorStatusViewModelIsLoading = null;
        EVChargingDebugConnectorStatusViewModel connectorStatusViewModel = mConnectorStatusViewModel;
        boolean connectorStatusViewModelIsLoadingGet = false;
        DiffObservableList ConnectorStatusViewModelItems = null;
        OnItemBindClass<Object> connectorStatusViewModelView = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xe means items, view model or full rebind. With a null view model the item
            // list and item binding stay null, and slot 1's listener is dropped.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (connectorStatusViewModel != null) {
                        connectorStatusViewModelView = connectorStatusViewModel.getView();
                        ConnectorStatusViewModelItems = connectorStatusViewModel.getItems();
                    }
                    updateRegistration(1, ConnectorStatusViewModelItems);



            }
            // Mask 0xd means loading, view model or full rebind. Example: only the loading flag
            // changes, so the flags are 0x1. Then 0x1 & 0xd is nonzero and this branch runs, while
            // 0x1 & 0xe is zero and the adapter is left alone.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (connectorStatusViewModel != null) {
                        ConnectorStatusViewModelIsLoading = connectorStatusViewModel.isLoading();
                    }
                    updateRegistration(0, ConnectorStatusViewModelIsLoading);


                // A null observable leaves refreshing at false, so the spinner stops when no view
                // model is bound.
                if (ConnectorStatusViewModelIsLoading != null) {
                    connectorStatusViewModelIsLoadingGet = ConnectorStatusViewModelIsLoading.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.refreshLayout.setRefreshing(connectorStatusViewModelIsLoadingGet);
        }
        // The view model itself is the refresh listener. It is reattached only when the view model
        // changes or on a full rebind, and null clears it.
        if ((dirtyFlags & 0xcL) != 0) {
            this.refreshLayout.setOnRefreshListener(connectorStatusViewModel);
        }
        // Nested scrolling is enabled once per full rebind, and only when the build SDK level is
        // 21 or higher.
        if ((dirtyFlags & 0x8L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.connectorList.setNestedScrollingEnabled(true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Rebuilds the adapter from the item-binding class and the list. The remaining null
            // arguments leave those options to the library's defaults.
            BindingRecyclerViewAdapters.setAdapter(this.connectorList, BindingCollectionAdapters.toItemBinding(connectorStatusViewModelView), ConnectorStatusViewModelItems, null, null, null, null);
        }
    }
}
