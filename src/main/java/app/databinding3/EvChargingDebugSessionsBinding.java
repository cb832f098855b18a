/*
 * Binds a swipe-to-refresh layout and its RecyclerView to an EVChargingDebugSessionsViewModel. The
 * view model's isLoading drives the refresh spinner, and its items list and item-layout selector
 * feed the RecyclerView adapter. The view model itself receives pull-to-refresh events.
 * setVariable and the change handlers only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * bits are set.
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

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionsViewModel;
import dk.ok.android.findtank.business.BR;

public class EvChargingDebugSessionsBinding extends EvChargingDebugSessionsBindingBase {

    /**
     * Bit 0x1 means isLoading changed, 0x2 items changed, 0x4 view model replaced and 0x8 full
     * invalidate. Starting at -1 keeps hasPendingBindings true until the first pass.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final SwipeRefreshLayout mboundView0;

    public EvChargingDebugSessionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private EvChargingDebugSessionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (RecyclerView) bindings[1]);

        this.mboundView0 = (SwipeRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sessionsRecyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is set, but every mask in executeBindings includes it, so a full invalidate
            // reapplies all views, including nested scrolling.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 4 changes nothing and returns false.
        if (4 == variableId) {
            this.mViewModel = (EVChargingDebugSessionsViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @SuppressWarnings("unused")
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelIsLoading((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelItems((DiffObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(ObservableBoolean ViewModelIsLoading, int fieldId) {
        // Only a whole-object notification (BR._all) marks the bit and requests a rebind; other
        // field ids are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(DiffObservableList ViewModelItems, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        OnItemBindClass<Object> viewModelView = null;
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DiffObservableList viewModelItems = null;
        boolean viewModelIsLoading = false;
        EVChargingDebugSessionsViewModel viewModel = mViewModel;
        ObservableBoolean viewModelIsLoading1 = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xe covers items, view model and invalidate. For example, setting a new view model
            // (0x4) re-reads both the item selector and the list, so the adapter follows the new
            // source.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.view
                    viewModelView = viewModel.getView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Moves the change listener to the current list; with no view model, null is
                // passed, which drops the old registration.
                updateRegistration(1, viewModelItems);
            }

            // 0xd leaves out 0x2, so an items-only change leaves the spinner alone; a missing
            // field reads as false and stops it.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading1 = viewModel.isLoading();
                }
                updateRegistration(0, viewModelIsLoading1);

                // read viewModel.isLoading.get()
                if (viewModelIsLoading1 != null) {
                    viewModelIsLoading = viewModelIsLoading1.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.mboundView0.setRefreshing(viewModelIsLoading);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Only a new view model or a full invalidate (0xc) rebinds the refresh listener, and a
            // null view model clears it.
            this.mboundView0.setOnRefreshListener(viewModel);
        }
        // Nested scrolling is set only on a full invalidate and only from API 21, where View
        // gained this method.
        if ((dirtyFlags & 0x8L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
            this.sessionsRecyclerView.setNestedScrollingEnabled(true);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.sessionsRecyclerView, BindingCollectionAdapters.toItemBinding(viewModelView), viewModelItems, null, null, null, null);
        }
    }
}
