/*
 * Binds a view model to a view switcher, a RecyclerView list and an error view, and tracks what
 * changed in a bit mask so each rebind touches only the views that need it. Changes arrive through
 * setVariable (a new view model) or onFieldChange (the observed view-state field or item list).
 * Each of these ORs a bit into mDirtyFlags under the object lock. executeBindings later takes and
 * clears that mask in one step and reads only the view-model members whose bits are set. The flag
 * mapping at the end names each bit.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import app.map.overlay.ErrorViewBindingAdapters;
import app.map.overlay.NoOpItemTouchListener;
import app.map.overlay.RecyclerTouchListener;

import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.widgets.ErrorView;

public class FaqPageBinding extends AbstractFaqBinding {
    /**
     * Maps the loading view's id to index 3, so mapBindings stores that view in bindings[3], which
     * the constructor passes on as the last view argument.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_loading, 3);
    }

    @NonNull
    public final ViewSwitcher viewSwitcher;

    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
     * any binding runs.
     */
    public long mDirtyFlags = -1L;

    /**
     * Guards addOnItemTouchListener so a later invalidateAll does not stack a second
     * NoOpItemTouchListener on the same RecyclerView.
     */
    private boolean mItemTouchListenerAdded;

    public FaqPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, indices 0 to 3, each of which the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private FaqPageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // 2 is the number of observable local fields, ids 0 (view state) and 1 (items), matching
        // the cases in onFieldChange and the updateRegistration calls.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[1]
                , (ErrorView) bindings[2]
                , (View) bindings[3]
        );
        // Clears the tags on the bound views once mapBindings has used them to find those views.
        this.recyclerView.setTag(null);
        this.errorView.setTag(null);
        this.viewSwitcher = (ViewSwitcher) bindings[0];
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        // Schedules a first full binding, so the views show the view model's values before any
        // change is reported.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, because bit 3 alone is enough: every mask tested in
            // executeBindings (0xf, 0xe, 0xc, 0xd, 0x8) includes it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            this.mViewModel = (FaqViewModel) variable;
            synchronized (this) {
                // Bit 2 is in masks 0xe, 0xc and 0xd, so a new view model rereads every member,
                // but the 0x8 touch-listener block does not run again.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ones passed to updateRegistration in executeBindings: 0 for
        // viewState, 1 for items.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelViewState((ObservableField<FaqViewModel.State>) object, fieldId);
            case 1:
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelViewState(ObservableField<FaqViewModel.State> ViewModelViewState1, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit. Any other property id returns false,
        // so no rebind is requested for it.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableArrayList ViewModelItems1, int fieldId) {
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
        synchronized (this) {
            // Takes the mask and clears it together under the lock, so a change reported during
            // this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FaqViewModel.State viewModelViewStateGet = null;
        int viewModelErrorButtonText = 0;
        ObservableField<FaqViewModel.State> viewModelViewState = null;
        ObservableArrayList viewModelItems = null;
        int viewModelErrorTitle = 0;
        OnItemBind<Object> viewModelItemView = null;
        FaqViewModel viewModel = mViewModel;
        View.OnClickListener viewModelOnErrorButtonClicked = null;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.items
                    viewModelItems = viewModel.items;
                    // read viewModel.itemView
                    viewModelItemView = viewModel.itemView;
                }
                // Moves the list listener to the current items; with a null view model this
                // registers null, so the old list no longer triggers rebinds.
                updateRegistration(1, viewModelItems);
            }
            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                    // read viewModel.onErrorButtonClicked
                    viewModelOnErrorButtonClicked = viewModel.onErrorButtonClicked;
                    // read viewModel.errorTitle
                    viewModelErrorTitle = viewModel.errorTitle;
                    // read viewModel.errorButtonText
                    viewModelErrorButtonText = viewModel.errorButtonText;
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.viewState;
                }
                // Registered under id 0, so a later change to viewState reaches
                // onChangeViewModelViewState and sets bit 0.
                updateRegistration(0, viewModelViewState);


                if (viewModelViewState != null) {
                    // read viewModel.viewState.get()
                    viewModelViewStateGet = viewModelViewState.get();
                }
            }
        }
        // Runs only when bit 3 is set, that is after invalidateAll, including the one from the
        // constructor.
        if ((dirtyFlags & 0x8L) != 0) {
            // touch handling for the list is installed once, on the first binding
            RecyclerView recyclerView = this.recyclerView;
            if (!mItemTouchListenerAdded) {
                recyclerView.addOnItemTouchListener(new NoOpItemTouchListener());
                mItemTouchListenerAdded = true;
            }
            // setOnTouchListener replaces any earlier listener, so each invalidation installs one
            // fresh RecyclerTouchListener rather than adding another.
            recyclerView.setOnTouchListener(new RecyclerTouchListener(recyclerView));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs when the items, the view model or everything changed; with no view model both
            // the item binding source and the list are null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems,
                    null, null, null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            ErrorViewBindingAdapters.setErrorButtonText(this.errorView, viewModelErrorButtonText);
            ErrorViewBindingAdapters.setErrorTitle(this.errorView, viewModelErrorTitle);
            ErrorViewBindingAdapters.setRetryClickListener(this.errorView, viewModelOnErrorButtonClicked);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null state, for example when no view model is set, leaves the switcher showing
            // whatever it showed before.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
