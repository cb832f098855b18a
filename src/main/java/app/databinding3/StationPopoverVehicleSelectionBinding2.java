/*
 * Drives a popover made of a root ViewSwitcher, a RecyclerView and an ErrorView from a view model
 * that supplies the items, the item layout, a view state and the error texts. Changes arrive as
 * dirty bits: 0x1 from the viewState field, 0x2 from the items list, 0x4 from setVariable and 0x8
 * from invalidateAll, which the constructor calls. executeBindings snapshots and clears the bits,
 * reads only the values whose mask is hit, and applies them to the views. Clicks on the error
 * button pass through one reused ErrorButtonClickListener that is pointed at the current view
 * model.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import app.map.overlay.ErrorViewBindingAdapters;

import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel;
import shape.dk.okbil.widgets.ErrorView;

@SuppressWarnings("unchecked")
public class StationPopoverVehicleSelectionBinding2 extends StationPopoverVehicleSelectionBinding  {

    /**
     * Gives slot 3 of the bindings array to R.id.view_loading, a view with no binding expression
     * that the base class still receives.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_loading, 3);
    }
    // variables
    @Nullable
    public ErrorButtonClickListener errorClickListener;
    // dirty flag, -1 until the first invalidateAll()
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ViewSwitcher viewSwitcher;

    public StationPopoverVehicleSelectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: the root ViewSwitcher in slot 0, the RecyclerView in slot 1,
        // the ErrorView in slot 2, and view_loading in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private StationPopoverVehicleSelectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the observable slots 0 (viewState) and 1 (items) used by
        // updateRegistration.
        super(bindingComponent, root, 2
            , (ErrorView) bindings[2]
            , (RecyclerView) bindings[1]
            , (View) bindings[3] );
        this.errorView.setTag(null);
        this.recyclerView.setTag(null);
        // The root ViewSwitcher is held by this class rather than the base class; executeBindings
        // drives it with setViewState.
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone means a full rebind. It is part of every mask used in executeBindings
                // (0xc, 0xd, 0xe, 0xf), so everything is re-read and reapplied.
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
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            // Bit 0x4 hits the masks 0xc, 0xd and 0xe, so a new view model re-reads the items, the
            // view state and the error values.
            this.mViewModel = (StationPopoverVehicleSelectionViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
            variableSet = true;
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
                // Slot 0 is the viewState field and slot 1 the items list, matching the ids given
                // to updateRegistration.
                return onChangeViewModelViewState((ObservableField<StationPopoverVehicleSelectionViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(ObservableField<StationPopoverVehicleSelectionViewModel.State> ViewModelViewState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableArrayList ViewModelItems, int fieldId) {
        // Changes to an observed list reach onFieldChange with fieldId BR._all, so any change to
        // the items list marks 0x2 and rebinds the adapter.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means a change that lands during this pass sets new bits
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        StationPopoverVehicleSelectionViewModel viewModel = mViewModel;
        int viewModelErrorButtonText = 0;
        OnItemBind<Object> viewModelItemView = null;
        StationPopoverVehicleSelectionViewModel.State viewModelViewStateGet = null;
        ErrorButtonClickListener viewModelOnErrorButtonClicked = null;
        int viewModelErrorIcon = 0;
        ObservableArrayList viewModelItems = null;
        int viewModelErrorTitle = 0;
        ObservableField<StationPopoverVehicleSelectionViewModel.State> viewModelViewState = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe is items (0x2), view model (0x4) or full rebind (0x8). itemView is read along
            // with items because both feed the same setAdapter call.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemView
                        viewModelItemView = viewModel.getItemView();
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.viewState
                        viewModelViewState = viewModel.getViewState();
                    }
                    // Called even with a null field, so the registration for a previous model's
                    // viewState is dropped.
                    updateRegistration(0, viewModelViewState);


                    if (viewModelViewState != null) {
                        // read viewModel.viewState.get()
                        viewModelViewStateGet = viewModelViewState.get();
                    }
            }
            // The error title, button text, icon and listener depend only on the view model
            // itself, so 0xc (view model or full rebind) is enough. With a null view model the
            // ints stay 0 and the listener stays null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {

                    // read viewModel.errorTitle
                    viewModelErrorTitle = viewModel.getErrorTitle();
                    // read viewModel.errorButtonText
                    viewModelErrorButtonText = viewModel.getErrorButtonText();
                    // reuse the click listener and point it at the current view model
                    viewModelOnErrorButtonClicked = errorClickListener;
                    // Created once and kept in errorClickListener. Later passes only change its
                    // value, so the ErrorView keeps the same listener object across view model
                    // swaps.
                    if (viewModelOnErrorButtonClicked == null) {
                        viewModelOnErrorButtonClicked = new ErrorButtonClickListener();
                        errorClickListener = viewModelOnErrorButtonClicked;
                    }
                    viewModelOnErrorButtonClicked.value = viewModel;
                    // read viewModel.errorIcon
                    viewModelErrorIcon = viewModel.getErrorIcon();
            }
        }
        // With a null view model these adapters receive 0 for every resource and a null retry
        // listener.
        if ((0xcL & dirtyFlags) != 0) {

            ErrorViewBindingAdapters.setErrorButtonText(this.errorView, viewModelErrorButtonText);
            ErrorViewBindingAdapters.setErrorIcon(this.errorView, viewModelErrorIcon);
            ErrorViewBindingAdapters.setErrorTitle(this.errorView, viewModelErrorTitle);
            ErrorViewBindingAdapters.setRetryClickListener(this.errorView, viewModelOnErrorButtonClicked);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // setStateListAnimator exists only from API 21 on, so older devices skip it. The item
            // animator is switched off on every SDK level, and only on a full rebind.
            if(ViewDataBinding.getBuildSdkInt()>=21) {

                    this.recyclerView.setStateListAnimator(null);
            }
                this.recyclerView.setItemAnimator(null);
        }
        if ((0xeL & dirtyFlags) != 0) {

            // toItemBinding wraps the view model's OnItemBind. The adapter is rebound with the
            // current items list whenever items, the view model or a full rebind is dirty.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null,
                    null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null state is skipped, so the switcher keeps showing whichever state it last had.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
    }
    // Listener Stub Implementations
    public static class ErrorButtonClickListener implements android.view.View.OnClickListener{
        /**
         * Set by executeBindings before the listener reaches the ErrorView; onClick forwards the
         * clicked view to the view model's onErrorButtonClicked.
         */
        public StationPopoverVehicleSelectionViewModel value;
        @Override
        public void onClick(android.view.View view) {
            value.onErrorButtonClicked(view);
        }
    }
}
