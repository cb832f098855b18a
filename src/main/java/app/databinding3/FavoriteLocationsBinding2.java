/*
 * Binds the favorite-locations screen's view model to its views. A state switcher follows an
 * observable state field, and a recycler list is fed from an observable array list. Two click
 * targets both ask the view model to create a favorite location. Setting the view model, or a
 * change in either observable, sets a bit in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the object lock and touches only the views the set bits
 * cover.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ViewBindingAdapters2;

import dk.brarono.okarrivalkit.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;
import dk.ok.android.findtank.business.BR;

import callbacks.ClickListener;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsViewModel;

@SuppressWarnings("unchecked")
public class FavoriteLocationsBinding2 extends FavoriteLocationsBinding implements ClickListener.Listener {

    /**
     * Maps the ids of views that carry no binding expression to their slots 5 to 9 in the array
     * that mapBindings fills, so the constructor can cast them by index.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ViewSwitcher stateSwitcher;
    @NonNull
    public final CardView emptyStateCard;
    @NonNull
    public final LinearLayout mboundView4;
    @Nullable
    public final Runnable mCallback1;
    @Nullable
    public final Runnable mCallback2;
    /**
     * Pending-update bits, read and cleared in executeBindings; the starting value is overwritten
     * by invalidateAll in the constructor, leaving only bit 8 set.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.empty_favorite_locations, 6);
        sViewsWithIds.put(dk.brarono.cryptokid.R.id.content, 7);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.test_image2, 8);
        sViewsWithIds.put(R.id.loading, 9);
    }

    public FavoriteLocationsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's ten views into an array indexed by slot: slots 0 to 4 come from
        // the layout's binding tags, 5 to 9 from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private FavoriteLocationsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The 2 is the number of observable registrations this binding keeps, matching local ids 0
        // (view state) and 1 (items) in onFieldChange.
        super(bindingComponent, root, 2,
                (LinearLayout) bindings[7], (LinearLayout) bindings[6], (RecyclerView) bindings[3],
                (FrameLayout) bindings[9], (ImageView) bindings[8],
                (Toolbar) bindings[5]
        );
        // Clears the tags the layout used to locate these views during mapping.
        this.recyclerView.setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        this.stateSwitcher = (ViewSwitcher) bindings[1];
        this.stateSwitcher.setTag(null);
        this.emptyStateCard = (CardView) bindings[2];
        this.emptyStateCard.setTag(null);
        mboundView4 = (LinearLayout) bindings[4];
        mboundView4.setTag(null);
        setRootTag(root);
        // The source ids are crossed: mCallback1 reports id 2 and sits on mboundView4, while
        // mCallback2 reports id 1 and sits on the empty-state card. Both ids end in the same
        // view-model call.
        mCallback1 = new ClickListener(this, 2);
        mCallback2 = new ClickListener(this, 1);
        // Sets bit 8 and schedules the first executeBindings, which installs the click handlers
        // and clears the list's item animator.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((FavoriteLocationsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FavoriteLocationsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 lies inside both masks 14 and 13, so a new view model makes the next pass
            // re-read both the items and the view state.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    // callbacks
    @Override
    public final void _internalCallbackRun(int sourceId) {
        // Each case reads mViewModel at click time, so a click while no view model is set does
        // nothing.
        switch (sourceId) {
            case 2: {
                // viewModel
                FavoriteLocationsViewModel ViewModel = this.mViewModel;

                boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onCreateFavoriteLocationPressed();
                }
                break;
            }
            case 1: {
                // viewModel
                FavoriteLocationsViewModel ViewModel = this.mViewModel;

                boolean ViewModelJavaLangObjectNull = (ViewModel) != (null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onCreateFavoriteLocationPressed();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copying and then zeroing under the lock means a change reported while bindings run sets
        // a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<FavoriteLocationsViewModel.State> viewModelViewState = null;
        ObservableArrayList viewModelItems = null;
        OnItemBindClass<Object> viewModelItemView = null;
        // viewModel
        FavoriteLocationsViewModel ViewModel = this.mViewModel;
        FavoriteLocationsViewModel.State viewModelViewStateGet = null;

        // 15 is all four bits together; with none set the view model is not read at all.
        if ((dirtyFlags & 15L) != 0) {

            // Mask 14 = items (2) | viewModel (4) | first pass (8). A view-state change alone sets
            // 1, and 1 & 14 is 0, so the list adapter is left untouched.
            if ((dirtyFlags & 14L) != 0) {
                viewModelItemView = ViewModel != null ? ViewModel.getItemView() : null;
                viewModelItems = ViewModel != null ? ViewModel.getItems() : null;
                // Moves the listener at local id 0 of the items slot, id 1, onto the current list
                // so later list changes reach onChangeViewModelItems; with no view model the list
                // is null and the registration is dropped.
                updateRegistration(1, viewModelItems);
            }
            // Mask 13 = viewState (1) | viewModel (4) | first pass (8); an items change alone (2)
            // gives 2 & 13 = 0 and skips this block.
            if ((dirtyFlags & 13L) != 0) {
                viewModelViewState = ViewModel != null ? ViewModel.getViewState() : null;
                updateRegistration(0, viewModelViewState);
                if (viewModelViewState != null) {
                    viewModelViewStateGet = viewModelViewState.get();
                }
            }
        }
        // Bit 8 is set only by invalidateAll, so these one-time setups run on the first pass and
        // after any full invalidation.
        if ((dirtyFlags & 8L) != 0) {
            this.recyclerView.setItemAnimator(null);

            ViewBindingAdapters2.setOnClick(this.emptyStateCard, mCallback2);
            ViewBindingAdapters2.setOnClick(this.mboundView4, mCallback1);
        }
        if ((dirtyFlags & 14L) != 0) {
            // Rebuilds the adapter binding from the view model's item-layout selector and list;
            // both are null when there is no view model.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 13L) != 0) {
            // A null state, whether from no view model or an empty field, leaves the switcher on
            // whatever state it showed before.
            if (null != viewModelViewStateGet) {
                this.stateSwitcher.setViewState(viewModelViewStateGet);
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 falls inside every mask in executeBindings, so assigning it instead of OR-ing
            // still makes the next pass refresh everything.
            mDirtyFlags = 8;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is the view-state field and 1 is the
        // items list.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((ObservableField<FavoriteLocationsViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((ObservableArrayList) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelViewState(ObservableField<FavoriteLocationsViewModel.State> viewModelViewState, int fieldId) {
        // field id 0: the whole observable changed
        if (fieldId == BR._all) {
            synchronized (this) {
                // Returning true tells the base class that this change needs a rebind.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableArrayList viewModelItems, int fieldId) {
        // Only the whole-object notification marks the list dirty; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
