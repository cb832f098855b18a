/*
 * Keeps a popover layout in step with a PaymentMethodSelectionPopoverViewModel. A state switcher
 * follows the view model's viewState, a RecyclerView shows its item list, and an ErrorView gets
 * its title, icon, button text and retry listener from it. Only viewState and items are observed
 * (slots 0 and 1). Changes set bits in mDirtyFlags: 0x1 for state, 0x2 for items, 0x4 for a new
 * view model and 0x8 for a full refresh. executeBindings takes and clears these bits under the
 * lock and refreshes only the sections whose mask matches.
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
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel;
import shape.dk.okbil.widgets.ErrorView;

public class PaymentMethodPopoverBinding extends PaymentMethodSelectionPopoverBinding {

    /**
     * Only the loading view is found by id, at slot 3; slots 0 to 2 are not in this map.
     */
    @Nullable
    public static final SparseIntArray viewIdMapping;

    static {

        viewIdMapping = new SparseIntArray();

        viewIdMapping.put(R.id.view_loading, 3);

    }

    @NonNull
    public final ViewSwitcher viewSwitcher;

    public PaymentMethodPopoverBinding.ErrorButtonClickListener errorClickListener;

    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x8 before the first
     * bind.
     */
    public long mDirtyFlags = -1L;

    public PaymentMethodPopoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

        // 4 is the bindings array size: slots 0 to 2 plus the id-mapped view at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMapping));
    }

    private PaymentMethodPopoverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // 2 is the number of observed slots: 0 for viewState and 1 for items.
        super(bindingComponent, root, 2
                , (ErrorView) bindings[2]
                , (RecyclerView) bindings[1]
                , (View) bindings[3]
        );

        this.errorView.setTag(null);
        this.recyclerView.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        this.viewSwitcher.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is included in every mask tested in executeBindings, so it alone refreshes
                // everything.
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
        // variable id 3 is the view model
        if (3 == variableId) {
            this.mViewModel = (PaymentMethodSelectionPopoverViewModel) variable;
            synchronized(this) {
                // 0x4 falls in masks 0xc, 0xd and 0xe, so a new view model re-reads the state, the
                // list and all error values.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only BR._all notifications mark a slot dirty. List changes on the registered
        // ObservableArrayList reach this method with BR._all, so adding or removing items sets
        // 0x2.
        switch (localFieldId) {
            case 0 :
                // viewModel.viewState
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                // viewModel.items
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Without a view model, the error values stay 0 and the listener null, and these defaults
        // are still handed to the ErrorView.
        int androidxDatabindingViewDataBindingSafeUnboxViewModelErrorIcon = 0;
        ObservableField<PaymentMethodSelectionPopoverViewModel.State> viewModelViewState = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelErrorTitle = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelErrorButtonText = 0;
        OnItemBind<Object> viewModelItemView = null;
        ObservableArrayList viewModelItems = null;
        PaymentMethodSelectionPopoverViewModel viewModel = this.mViewModel;
        PaymentMethodSelectionPopoverViewModel.State viewModelViewStateGet = null;
        PaymentMethodPopoverBinding.ErrorButtonClickListener viewModelOnErrorButtonClickedAndroidxDatabindingViewDataBindingCreateViewModelErrorClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {

                // Mask 0xe covers a changed item list (0x2), a new view model and a full refresh.
                // itemView is read here but not observed, so changing it alone does not trigger a
                // rebind.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemView
                            viewModelItemView = viewModel.getItemView();
                            // read viewModel.items
                            viewModelItems = viewModel.getItems();
                        }
                        // Passing null when there is no view model unregisters the list listener.
                        updateRegistration(1, viewModelItems);
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.viewState
                            viewModelViewState = viewModel.getViewState();
                        }
                        updateRegistration(0, viewModelViewState);

                        if (viewModelViewState != null) {
                            // read viewModel.viewState.get()
                            viewModelViewStateGet = viewModelViewState.get();
                        }
                }
                // These four values are not observable, so they refresh only under 0xc: when a
                // view model is set or on a full refresh.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.errorTitle
                    androidxDatabindingViewDataBindingSafeUnboxViewModelErrorTitle = viewModel.getErrorTitle();
                    // read viewModel.errorButtonText
                    androidxDatabindingViewDataBindingSafeUnboxViewModelErrorButtonText = viewModel.getErrorButtonText();
                    // read viewModel::onErrorButtonClicked
                    viewModelOnErrorButtonClickedAndroidxDatabindingViewDataBindingCreateViewModelErrorClickListener = ((errorClickListener == null) ? (errorClickListener = new PaymentMethodPopoverBinding.ErrorButtonClickListener()) : errorClickListener);
                    // The single listener instance is reused; only its value is pointed at the
                    // current view model.
                    viewModelOnErrorButtonClickedAndroidxDatabindingViewDataBindingCreateViewModelErrorClickListener.value = viewModel;
                    // read viewModel.errorIcon
                    androidxDatabindingViewDataBindingSafeUnboxViewModelErrorIcon = viewModel.getErrorIcon();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ErrorViewBindingAdapters.setErrorButtonText(this.errorView, androidxDatabindingViewDataBindingSafeUnboxViewModelErrorButtonText);
            ErrorViewBindingAdapters.setErrorIcon(this.errorView, androidxDatabindingViewDataBindingSafeUnboxViewModelErrorIcon);
            ErrorViewBindingAdapters.setErrorTitle(this.errorView, androidxDatabindingViewDataBindingSafeUnboxViewModelErrorTitle);
            ErrorViewBindingAdapters.setRetryClickListener(this.errorView, viewModelOnErrorButtonClickedAndroidxDatabindingViewDataBindingCreateViewModelErrorClickListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // setStateListAnimator exists only from API 21, hence the SDK check. Both calls run
            // only on a full refresh and turn off the list's state and item animations.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {

                this.recyclerView.setStateListAnimator(null);
            }
            this.recyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The item layout comes from itemView wrapped by toItemBinding. The items list is
            // passed directly, so later changes to it also reach onFieldChange through the slot 1
            // registration.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null state is skipped, leaving the switcher as it was.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
    }
    // Listener Stub Implementations
    public static class ErrorButtonClickListener implements View.OnClickListener{
        /**
         * Set in executeBindings before the listener is given to the ErrorView; onClick forwards
         * the view to its onErrorButtonClicked.
         */
        public PaymentMethodSelectionPopoverViewModel value;
        @Override
        public void onClick(View view) {
            this.value.onErrorButtonClicked(view);
        }
    }
}
