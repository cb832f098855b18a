/*
 * Binds a WashSelectProgramViewModel to a layout holding a ViewSwitcher, a program RecyclerView
 * and an included vehicle and payment info binding. setVariable stores the model and marks it
 * dirty, and onFieldChange marks changes of the view-state field and the items list.
 * executeBindings reads only the values whose inputs are dirty before updating the switcher, the
 * adapter and the included binding. Access to the dirty mask is always guarded by
 * synchronized(this).
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.station.popover.wash.PaymentAndVehicleInfoView;
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel;

public class WashSelectProgramBinding2 extends WashSelectProgramBinding{
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdMap;

    static {
        // Declares one include inside the root at binding index 0: layout
        // free_subscription_vehicle_view, whose binding goes into slot 3 of the 7-slot array.
        final ViewDataBinding.IncludedLayouts includes = (includedLayouts = new ViewDataBinding.IncludedLayouts(7));
        includes.setIncludes(0, new String[]{"free_subscription_vehicle_view"}, new int[]{3}, new int[]{R.layout.free_subscription_vehicle_view});

        // Views located by id rather than by binding tag are placed in slots 4 to 6.
        viewIdMap = new SparseIntArray();

        viewIdMap.put(R.id.atStationScroll, 4);
        viewIdMap.put(R.id.washText, 5);
        viewIdMap.put(R.id.products_loading, 6);
    }

    @Nullable
    public final WashPaymentInfoBinding vehicleInfoBinding;
    @NonNull
    public final ViewSwitcher viewStateSwitcher;
    /**
     * Bits: 0x1 view state (slot 0), 0x2 items list (slot 1), 0x4 model set through setVariable,
     * 0x8 full invalidation.
     */
    public long dirtyFlags;

    public WashSelectProgramBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    private WashSelectProgramBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] bindings) {
        // The 2 is the number of observable slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (NestedScrollView) bindings[4],
                (RecyclerView) bindings[2],
                (FrameLayout) bindings[6],
                (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        this.programList.setTag((Object) null);
        ((FrameLayout) bindings[0]).setTag((Object) null);
        this.vehicleInfoBinding = (WashPaymentInfoBinding) bindings[3];
        this.setContainedBinding(this.vehicleInfoBinding);
        (this.viewStateSwitcher = (ViewSwitcher) bindings[1]).setTag((Object) null);
        this.setRootTag(root);

        // Replaces the -1 above with 0x8 so the first pass runs every block.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the mask in one locked step, so changes reported during the pass
        // schedule another one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final WashSelectProgramViewModel viewModel = this.mViewModel;
        WashSelectProgramViewModel.State viewState = null;
        OnItemBindClass<Object> itemBinding = null;
        DiffObservableList items = null;
        PaymentAndVehicleInfoView vehicleAndVelteTecInfoViewModel = null;
        // Each inner mask joins one source bit with 0x4 and 0x8. Example: the items list changes,
        // giving mask 0x2; 0xe matches so the adapter is refreshed, while 0xd and 0xc do not,
        // leaving the switcher and vehicle info untouched.
        if ((dirtyFlags & 0xfL) != 0x0000L) {

            if ((dirtyFlags & 0xeL) != 0x0000L){
                if(viewModel != null){
                    itemBinding = viewModel.getItemView();
                    items = viewModel.getItems();
                }
                this.updateRegistration(1, items);
            }
            if ((dirtyFlags & 0xdL) != 0x0000L){
                final ObservableField<WashSelectProgramViewModel.State> observable = (viewModel != null) ? viewModel.getViewState() : null;
                this.updateRegistration(0, observable);
                if (observable != null) {
                    viewState = observable.get();
                }
            }
            // The info view model is read directly, not observed, so it refreshes only when the
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xcL) != 0x0000L && viewModel != null) {
                vehicleAndVelteTecInfoViewModel = viewModel.getVehicleAndVelteTecInfoViewModel();
            }
        }
        if ((dirtyFlags & 0xeL) != 0x0000L) {
            BindingRecyclerViewAdapters.setAdapter(this.programList, BindingCollectionAdapters.toItemBinding(itemBinding),items, null, null,null, null);
        }
        if ((dirtyFlags & 0xcL) != 0x0000L){
            this.vehicleInfoBinding.setInfoView(vehicleAndVelteTecInfoViewModel);
        }
        if ((dirtyFlags & 0xdL) != 0x0000L){
            ViewSwitcher viewStateSwitcher = this.viewStateSwitcher;
            // A null state, including one caused by a null model, leaves the switcher showing
            // whatever state it had.
            if (viewState != null) {
                viewStateSwitcher.setViewState(viewState);
            }
        }
        // The included binding is flushed on every pass, whether or not this binding had dirty
        // bits.
        ViewDataBinding.executeBindingsOn(this.vehicleInfoBinding);
    }

    /**
     * Reports pending work while this mask is non-zero or the included binding still has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.vehicleInfoBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8, which every inner mask in executeBindings contains, then invalidates
            // the included binding and schedules a rebind.
            this.dirtyFlags = 8L;
        }
        this.vehicleInfoBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Slot 0 is the view-state field and slot 1 the items list; each sets its bit only for BR._all
     * notifications, and unknown slots return false.
     */
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x0001L;
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x0002L;
                    }
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.vehicleInfoBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object viewModel) {
        // Accepts only variable id 3 and reports any other id as unhandled; a match stores the
        // model, marks 0x4 and schedules a rebind.
        if (3 == variableId) {
            this.mViewModel = (WashSelectProgramViewModel) viewModel;
            synchronized (this) {
                this.dirtyFlags |= 0x0004L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
