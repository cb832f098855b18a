/*
 * Binds a receipt list screen: a ViewSwitcher driven by the view model's view state, a
 * RecyclerView of receipts, an ErrorView and an empty-state TextView. It uses the same dirty-bit
 * scheme: 0x1 view-state field, 0x2 items list, 0x4 view model replaced and 0x8 full invalidation.
 * executeBindings registers the view-state ObservableField and the DiffObservableList at local ids
 * 0 and 1, and onFieldChange turns their callbacks into bits. The error-view settings and the
 * empty-state text are plain getters read under mask 0xc, so they refresh only when the view model
 * is set or everything is invalidated, not on observable changes.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import shape.dk.okbil.pages.user.receipts.ReceiptListViewModel;
import shape.dk.okbil.widgets.ErrorView;

import app.map.overlay.ErrorViewBindingAdapters;

public class ReceiptListBinding2 extends ReceiptListBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Views without binding expressions are found by id: the loading view at slot 5, the
        // toolbar (its id comes from a different R class) at 6 and the empty-state layout at 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_loading, 5);
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 6);
        sViewsWithIds.put(R.id.list_receipts_empty_state, 7);
    }

    /**
     * -1 marks every bit dirty until the first execution.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ViewSwitcher mboundView1;
    @NonNull
    public final TextView mboundView2;

    /**
     * Constructs the binding over the views already inflated under viewRoot.
     *
     * @param bindingComponent Extension point to allow other classes to implement DataBinding.
     * @param viewRoot         The root {@link View} of the inflated layout.
     */
    public ReceiptListBinding2(@Nullable final DataBindingComponent bindingComponent, @NonNull final View viewRoot) {
        // 8 slots: 0 root, 1 switcher, 2 empty-state text, 3 recycler, 4 error view, and 5 to 7
        // filled from the id table.
        this(bindingComponent, viewRoot, ViewDataBinding.mapBindings(bindingComponent, viewRoot, 8, null, sViewsWithIds));
    }

    private ReceiptListBinding2(DataBindingComponent bindingComponent, View viewRoot, Object[] bindings) {
        // The 2 is the number of observable local fields; the views follow in the superclass's
        // order: recycler, empty layout, error view, toolbar, loading view.
        super(bindingComponent, viewRoot, 2,
                (RecyclerView) bindings[3],
                (LinearLayout) bindings[7],
                (ErrorView) bindings[4],
                (Toolbar) bindings[6],
                (View) bindings[5]
        );
        this.recyclerView.setTag(null);
        this.errorView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (ViewSwitcher) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is contained in masks 0xe, 0xc and 0xd, so every section recomputes and the
            // animators are turned off.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((ReceiptListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReceiptListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x4 is part of all three masks 0xe, 0xc and 0xd, so replacing the view model
            // refreshes the list, the error and empty-state settings, and the view state.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The casts are unchecked; they hold because executeBindings registers slot 0 with
                // the view-state field and slot 1 with the items list.
                return onChangeViewModelViewState((ObservableField<ReceiptListViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((DiffObservableList<Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(ObservableField<ReceiptListViewModel.State> ViewModelViewState, int fieldId) {
        // Only a BR._all notification marks the view state dirty; any other field id leaves the
        // flags unchanged and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(DiffObservableList<Object> ViewModelItems, int fieldId) {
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
            // The flags are copied and cleared under the lock, so a change that arrives mid-bind
            // schedules another pass.
            mDirtyFlags = 0;
        }
        int viewModelEmptyStateText = 0;
        ReceiptListViewModel.State viewModelViewStateGet = null;
        ReceiptListViewModel viewModel = mViewModel;
        View.OnClickListener viewModelErrorButtonClicked = null;
        ObservableField<ReceiptListViewModel.State> viewModelViewState = null;
        OnItemBind<Object> viewModelItemView = null;
        int viewModelErrorIcon = 0;
        int viewModelErrorTitle = 0;
        int viewModelErrorButtonText = 0;
        DiffObservableList viewModelItems = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xe is items (0x2), view model (0x4) or full (0x8); a view-state change alone skips
            // the list.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        viewModelItemView = viewModel.getItemView();
                        viewModelItems = viewModel.getItems();
                    }
                    // Keeps slot 1's listener on the current list; a null list leaves the slot
                    // without one.
                    updateRegistration(1, viewModelItems);
            }
            // 0xc is view model (0x4) plus full (0x8). With a null view model the resource ids
            // stay 0 and the listener stays null.
            if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                viewModelErrorButtonClicked = viewModel.getOnErrorButtonClicked();
                viewModelErrorTitle = viewModel.getErrorTitle();
                viewModelEmptyStateText = viewModel.getEmptyStateText();
                viewModelErrorButtonText = viewModel.getErrorButtonText();
                viewModelErrorIcon = viewModel.getErrorIcon();
            }
            // 0xd is view state (0x1), view model (0x4) or full (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        viewModelViewState = viewModel.getViewState();
                    }
                    // Points slot 0 at the current field, so later state changes call
                    // onChangeViewModelViewState.
                    updateRegistration(0, viewModelViewState);


                    // The state stays null when the field holds no value or there is no view
                    // model.
                    if (viewModelViewState != null) {
                        viewModelViewStateGet = viewModelViewState.get();
                    }
            }
        }
        // Only a full invalidation clears the recycler's animators; setStateListAnimator exists
        // from API 21.
        if ((dirtyFlags & 0x8L) != 0) {
            if (getBuildSdkInt() >= 21) {
                this.recyclerView.setStateListAnimator(null);
            }
            this.recyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Rebinds the adapter with the current item binding and list; both are null when there
            // is no view model.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // With a null view model these adapters receive 0 for each resource and a null retry
            // listener.
            ErrorViewBindingAdapters.setErrorButtonText(this.errorView, viewModelErrorButtonText);
            ErrorViewBindingAdapters.setErrorIcon(this.errorView, viewModelErrorIcon);
            ErrorViewBindingAdapters.setErrorTitle(this.errorView, viewModelErrorTitle);
            ErrorViewBindingAdapters.setRetryClickListener(this.errorView, viewModelErrorButtonClicked);
            // A 0 id means no text; it clears the view instead, because setText(int) with 0 would
            // fail to resolve the resource.
            if (viewModelEmptyStateText != 0) {
                this.mboundView2.setText(viewModelEmptyStateText);
            } else {
                this.mboundView2.setText(null);
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A null state is skipped, so the switcher keeps showing its previous state when the
            // field is empty or there is no view model.
            if (viewModelViewStateGet != null) {
                this.mboundView1.setViewState(viewModelViewStateGet);
            }
        }
    }
}
