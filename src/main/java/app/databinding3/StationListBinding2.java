/*
 * Binds a station list screen with three parts. A RecyclerView is filled from the view model's
 * ObservableArrayList through a binding adapter, a ViewSwitcher follows the view model's viewState
 * field, and a try-again card sends its clicks to the view model. setVariable sets bit 0x4, field
 * callbacks set 0x1 (view state) or 0x2 (items), and invalidateAll sets 0x8. executeBindings reads
 * and clears these bits and updates only the parts whose mask includes a set bit, with one-time
 * setup of the list and content frame tied to the full-refresh bit.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import dk.ok.android.findtank.business.BR;

@SuppressWarnings("unchecked")
public class StationListBinding2 extends app.databinding3.StationListBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views have no binding expressions and are located by id only, at indices 5,
        // 6 and 7 of the eight-slot bindings array.
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.list_stations_empty, 5);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.textView, 6);
        sViewsWithIds.put(dk.ok.android.findtank.business.R.id.list_stations_loading, 7);
    }
    // views
    @NonNull
    public final androidx.cardview.widget.CardView tryAgainCard;
    // variables
    public StationTryAgainListener mClickListener;

    public StationListBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private StationListBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for viewState, 1 for items.
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.recyclerView.setTag(null);
        this.contentFrame.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.tryAgainCard = (androidx.cardview.widget.CardView) bindings[4];
        this.tryAgainCard.setTag(null);
        this.viewSwitcher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 3 is accepted; the cast throws ClassCastException for a value of another type,
        // and other ids return false.
        if (3 == variableId) {
            this.viewModel = (shape.dk.okbil.pages.find.station.StationListViewModel) variable;
            synchronized(this) {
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
        switch (localFieldId) {
            case 0 :
                // Slots match the updateRegistration calls in executeBindings; any other slot
                // returns false.
                return onChangeViewModelViewState((androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.StationListViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelViewState(androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.StationListViewModel.State> ViewModelViewState, int fieldId) {
        // 0 stands for a change of the whole field
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableArrayList<java.lang.Object> ViewModelItems, int fieldId) {
        // Returns true only for a whole-object change, so the caller requests a rebind; any other
        // property id is ignored.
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
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> viewModelItemView = null;
        shape.dk.okbil.pages.find.station.StationListViewModel viewModel = StationListBinding2.this.viewModel;
        androidx.databinding.ObservableField<shape.dk.okbil.pages.find.station.StationListViewModel.State> viewModelViewState = null;
        shape.dk.okbil.pages.find.station.StationListViewModel.State viewModelViewStateGet = null;
        androidx.databinding.ObservableArrayList<java.lang.Object> viewModelItems = null;
        StationTryAgainListener viewModelClickListenerAndroidxDatabindingViewDataBindingSafeUnboxViewModelClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // Mask 0xe covers items, view model or full refresh; itemView is read here but not
                // observed, so a new item chooser shows only after a new view model or
                // invalidateAll.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemView
                            viewModelItemView = viewModel.getItemView();
                            // read viewModel.items
                            viewModelItems = viewModel.getItems();
                        }
                        // Registering slot 1 keeps change callbacks coming from the current items
                        // list; null removes the observer.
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
                if ((dirtyFlags & 0xcL) != 0) {



                        if (viewModel != null) {
                            // read (VM) viewModel::tryAgainClicked
                            if (mClickListener == null) {
                                mClickListener = new StationTryAgainListener();
                            }
                            mClickListener.value = viewModel;
                            viewModelClickListenerAndroidxDatabindingViewDataBindingSafeUnboxViewModelClickListener = mClickListener;
                        }
                }
        }
        // Bit 0x8 is set only by invalidateAll, so this block runs on the first bind and after
        // explicit invalidation, never for a field or view-model change.
        if ((dirtyFlags & 0x8L) != 0) {

            // setStateListAnimator exists only from API 21, hence the version check; the item
            // animator is cleared on every version.
            if (getBuildSdkInt() >= 21) {
                this.recyclerView.setStateListAnimator(null);
            }
            this.recyclerView.setItemAnimator(null);
            app.adapters.ViewBindingAdapters2.bindFlag(this.contentFrame, true);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // With no view model, setAdapter is called with null items and a null item chooser.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.tryAgainCard.setOnClickListener(viewModelClickListenerAndroidxDatabindingViewDataBindingSafeUnboxViewModelClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null state is skipped, so the switcher keeps whatever state it last showed.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
    }

    /* Bitmask of bindings that need a rebind */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Forwards clicks to value.tryAgainClicked; executeBindings assigns value before it attaches
     * this listener to the card.
     */
    public static class StationTryAgainListener implements android.view.View.OnClickListener {
        public shape.dk.okbil.pages.find.station.StationListViewModel value;
        @Override
        public void onClick(android.view.View view) { 
            this.value.tryAgainClicked(view); 
        }
    }
}
