/*
 * Keeps the address search results screen in step with a FindAddressViewModelState. setViewModel
 * and the seven observable callbacks set bits in one dirty mask under the instance lock.
 * executeBindings snapshots and clears that mask, re-reads only the view-model parts whose bits
 * are set, re-registers listeners on them through updateRegistration, and then updates the view
 * switcher, three RecyclerView adapters, visibilities and the error text. Each observable's local
 * field id in updateRegistration must match its case in onFieldChange and the bit its handler
 * sets, or changes will refresh the wrong views.
 */
package app.findaddress;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import app.search.FindAddressViewModelState;
import app.search.FindAddressViewState;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class PlacesSearchResultsBindingImpl extends PlacesSearchResultsBinding {

    @Nullable
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.search_results_loading, 8);
        viewIdsMap.put(R.id.search_results, 9);
        viewIdsMap.put(R.id.previous_search_results, 10);
        viewIdsMap.put(R.id.search_results_error, 11);
        viewIdsMap.put(R.id.search_and_previous_empty, 12);
    }

    // views
    @NonNull
    public final ViewSwitcher viewSwitcher;
    @NonNull
    public final RecyclerView searchResultsView;
    @NonNull
    public final TextView emptyText;
    /**
     * Bits 0 to 6 mark the seven observables, bit 7 (0x80) a new view model and bit 8 (0x100) a
     * full invalidation; the starting -1 is replaced by 0x100 when the constructor calls
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    public PlacesSearchResultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings returns a 13-slot view array: slots 8 to 12 come from viewIdsMap, and the
        // rest are filled from the layout for the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdsMap));
    }

    private PlacesSearchResultsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull final View root,
            final Object[] bindings) {
        // 7 observable fields of the view model are tracked by this binding
        super(bindingComponent, root, 7,
                (LinearLayout) bindings[10],
                (RecyclerView) bindings[2],
                (RecyclerView) bindings[6],
                (RelativeLayout) bindings[12],
                (LinearLayout) bindings[9],
                (RelativeLayout) bindings[11],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[8],
                (TextView) bindings[7]);

        ((LinearLayout) bindings[0]).setTag(null);
        // Slots 1, 4 and 5 hold views that only this subclass keeps: viewSwitcher,
        // searchResultsView and emptyText.
        this.viewSwitcher = (ViewSwitcher) bindings[1];
        this.viewSwitcher.setTag(null);
        this.searchResultsView = (RecyclerView) bindings[4];
        this.searchResultsView.setTag(null);
        this.emptyText = (TextView) bindings[5];
        this.emptyText.setTag(null);
        this.previousResultsList.setTag(null);
        this.searchResultsList.setTag(null);
        this.emptyLayout.setTag(null);
        this.errorText.setTag(null);

        setRootTag(root);
        // Sets only bit 8 and schedules a pass; because every section mask includes 0x100, the
        // first pass touches every view even before a model is set.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable final FindAddressViewModelState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x80 is part of every section mask, so a new model makes executeBindings re-read and
            // re-register all seven observables.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local ids follow the updateRegistration slots in executeBindings; an unknown id returns
        // false, and no rebind is requested.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelHistoryVisible((ObservableField<Boolean>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelLoadingVisible((ObservableField<Boolean>) object, fieldId);
            }
            case 2: {
                return onChangeViewModelFavoriteItems((ObservableArrayList<Object>) object, fieldId);
            }
            case 3: {
                return onChangeViewModelViewState((ObservableField<FindAddressViewState>) object, fieldId);
            }
            case 4: {
                return onChangeViewModelPlaceResultItems((ObservableArrayList<Object>) object, fieldId);
            }
            case 5: {
                return onChangeViewModelSearchItems((ObservableArrayList<Object>) object, fieldId);
            }
            case 6: {
                return onChangeViewModelFilterLabel((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a change arriving during this pass
        // sets its bit for the next pass instead of being lost.
        long dirtyFieldId;
        synchronized (this) {
            dirtyFieldId = dirtyFlags;
            dirtyFlags = 0L;
        }

        FindAddressViewModelState viewModel = this.viewModel;
        OnItemBindClass<Object> viewModelFavoriteItemsItemBinding = null;
        OnItemBindClass<Object> viewModelPreviousItemItemBinding = null;
        OnItemBindClass<Object> viewModelPreviousPlaceItemBinding = null;
        int viewModelHistoryVisibilityViewIsGone = 0;
        ObservableArrayList<Object> viewModelPlaceResultItems = null;
        OnItemBindClass<Object> viewModelPlaceResultItemItemBinding = null;
        int viewModelLoadingVisibilityViewIsGone = 0;

        ObservableArrayList<Object> viewModelSearchItems = null;
        ObservableArrayList<Object> viewModelFavoriteItems = null;
        FindAddressViewState viewModelViewStateGet = null;
        String viewModelFilterLabelErrorTextResourcesGetStringCont = null;

        // 0x1ff covers bits 0 to 8; any of them means at least one value must be re-read from the
        // model.
        if ((dirtyFieldId & 0x1ffL) != 0) {
            // Each section mask is its own field bit plus 0x80 and 0x100. Here 0x181 = 0x100 |
            // 0x80 | 0x1, so a new model, a full invalidation or a historyVisible change re-reads
            // this section.
            if ((dirtyFieldId & 0x181L) != 0) {
                ObservableField<Boolean> viewModelHistoryVisible = null;
                if (viewModel != null) {
                    viewModelHistoryVisible = viewModel.getHistoryVisible();
                }
                // Registering even a null observable drops the listener on an old model's field,
                // so a replaced model stops triggering rebinds.
                updateRegistration(0, viewModelHistoryVisible);
                // safeUnbox turns a missing field or a null value into false. true gives VISIBLE
                // and false gives GONE, so a null historyVisible hides emptyText and
                // searchResultsList.
                boolean viewModelHistoryVisibleViewIsGone = safeUnbox(viewModelHistoryVisible != null ? viewModelHistoryVisible.get() : null);
                dirtyFieldId |= viewModelHistoryVisibleViewIsGone ? 0x1000L : 0x800L;
                viewModelHistoryVisibilityViewIsGone = viewModelHistoryVisibleViewIsGone ? View.VISIBLE : View.GONE;
            }
            // 0x190 ties the place result list and its item binding to bit 4, so searchResultsList
            // gets a new adapter when placeResultItems changes.
            if ((dirtyFieldId & 0x190L) != 0) {
                if (viewModel != null) {
                    viewModelPreviousPlaceItemBinding = viewModel.getPreviousPlaceItemBinding();
                    viewModelPlaceResultItems = viewModel.getPlaceResultItems();
                }
                updateRegistration(4, viewModelPlaceResultItems);
            }
            if ((dirtyFieldId & 0x182L) != 0) {
                ObservableField<Boolean> viewModelLoadingVisible = null;
                if (viewModel != null) {
                    viewModelLoadingVisible = viewModel.getLoadingVisible();
                }
                updateRegistration(1, viewModelLoadingVisible);
                // Same rule as historyVisible: a null or false loadingVisible yields GONE for
                // emptyLayout.
                boolean viewModelLoadingVisibleViewIsGone = safeUnbox(viewModelLoadingVisible != null ? viewModelLoadingVisible.get() : null);
                dirtyFieldId |= viewModelLoadingVisibleViewIsGone ? 0x400L : 0x200L;
                viewModelLoadingVisibilityViewIsGone = viewModelLoadingVisibleViewIsGone ? View.VISIBLE : View.GONE;
            }
            // Bit 2 refreshes favoriteItems together with the previous-item binding, which
            // searchResultsView uses later.
            if ((dirtyFieldId & 0x184L) != 0) {
                if (viewModel != null) {
                    viewModelFavoriteItems = viewModel.getFavoriteItems();
                    viewModelPreviousItemItemBinding = viewModel.getPreviousItemBinding();
                }
                updateRegistration(2, viewModelFavoriteItems);
            }
            // Bit 5 pairs searchItems with the place-result item binding for previousResultsList.
            if ((dirtyFieldId & 0x1a0L) != 0) {
                if (viewModel != null) {
                    viewModelPlaceResultItemItemBinding = viewModel.getPlaceResultItemBinding();
                    viewModelSearchItems = viewModel.getSearchItems();
                }
                updateRegistration(5, viewModelSearchItems);
            }
            // viewState is read here but applied only after all reads, like every other value in
            // this pass.
            if ((dirtyFieldId & 0x188L) != 0) {
                ObservableField<FindAddressViewState> viewModelViewState = null;
                if (viewModel != null) {
                    viewModelViewState = viewModel.getViewState();
                }
                updateRegistration(3, viewModelViewState);
                // A null observable leaves viewModelViewStateGet null, which skips the view
                // switcher update below.
                if (viewModelViewState != null) {
                    viewModelViewStateGet = viewModelViewState.get();
                }
            }
            if ((dirtyFieldId & 0x1c0L) != 0) {
                ObservableField<String> viewModelFilterLabel1 = null;
                if (viewModel != null) {
                    viewModelFilterLabel1 = viewModel.getFilterLabel();
                }
                updateRegistration(6, viewModelFilterLabel1);
                String viewModelFilterLabel = viewModelFilterLabel1 != null ? viewModelFilterLabel1.get() : null;
                // The filter label is appended directly after the localized error message, with no
                // separator added here.
                viewModelFilterLabelErrorTextResourcesGetStringCont = errorText.getResources().getString(dk.brarono.okarrivalkit.R.string.places_search_address_error) + viewModelFilterLabel;
            }
        }
        // execute bindings
        if ((dirtyFieldId & 0x188L) != 0) {
            // The switcher keeps its previous state when the new state is null.
            if (viewModelViewStateGet != null) {
                this.viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
        // Bit 8 is set only by invalidateAll, so this setup runs on the first pass and on later
        // full invalidations, not on model or field changes.
        if ((dirtyFieldId & 0x100L) != 0) {
            // setStateListAnimator exists only from API 21, so older devices skip it; item
            // animators are cleared on every version.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                searchResultsView.setStateListAnimator(null);
                previousResultsList.setStateListAnimator(null);
                searchResultsList.setStateListAnimator(null);
            }
            searchResultsView.setItemAnimator(null);
            previousResultsList.setItemAnimator(null);
            searchResultsList.setItemAnimator(null);
        }
        if ((dirtyFieldId & 0x184L) != 0) {
            // searchResultsView shows favoriteItems with the previous-item binding.
            BindingRecyclerViewAdapters.setAdapter(searchResultsView, BindingCollectionAdapters.toItemBinding(viewModelPreviousItemItemBinding), viewModelFavoriteItems, null, null, null, null);
        }
        if ((dirtyFieldId & 0x181L) != 0) {
            // emptyText and searchResultsList share the historyVisible visibility, so they always
            // appear or hide together.
            this.emptyText.setVisibility(viewModelHistoryVisibilityViewIsGone);
            this.searchResultsList.setVisibility(viewModelHistoryVisibilityViewIsGone);
        }
        if ((dirtyFieldId & 0x1a0L) != 0) {
            // previousResultsList shows searchItems with the place-result item binding, and
            // searchResultsList below shows placeResultItems with the previous-place binding.
            BindingRecyclerViewAdapters.setAdapter(previousResultsList, BindingCollectionAdapters.toItemBinding(viewModelPlaceResultItemItemBinding), viewModelSearchItems, null, null, null, null);
        }
        if ((dirtyFieldId & 0x190L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(searchResultsList, BindingCollectionAdapters.toItemBinding(viewModelPreviousPlaceItemBinding), viewModelPlaceResultItems, null, null, null, null);
        }
        if ((dirtyFieldId & 0x182L) != 0) {
            this.emptyLayout.setVisibility(viewModelLoadingVisibilityViewIsGone);
        }
        if ((dirtyFieldId & 0x1c0L) != 0) {
            TextViewBindingAdapter.setText(errorText, viewModelFilterLabelErrorTextResourcesGetStringCont);
        }
    }

    /**
     * Reports true while any bit, including bit 8 from invalidateAll, is still waiting for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object object) {
        boolean isSet = false;
        // 3 is the binding variable id of the view model
        if (BR.viewModel == variableId) {
            // Delegates to setViewModel, so this path and a direct setViewModel call set bit 0x80
            // the same way.
            setViewModel((FindAddressViewModelState) object);
            isSet = true;
        }
        return isSet;
    }

    private boolean onChangeViewModelHistoryVisible(ObservableField<Boolean> viewModelHistoryVisible, final int fieldId) {
        // Only change id 0 is handled, meaning the observable as a whole changed; any other id
        // returns false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoadingVisible(ObservableField<Boolean> viewModelLoadingVisible, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x4 re-reads favoriteItems and rebuilds the adapter of searchResultsView.
     */
    private boolean onChangeViewModelFavoriteItems(ObservableArrayList<Object> viewModelFavoriteItems, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x8 makes the view switcher take the current viewState on the next pass.
     */
    private boolean onChangeViewModelViewState(ObservableField<FindAddressViewState> viewModelViewState, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelPlaceResultItems(ObservableArrayList<Object> viewModelPlaceResultItems, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelSearchItems(ObservableArrayList<Object> viewModelSearchItems, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Within the read step, bit 0x40 re-runs only the error text section, since 0x1c0 is the only
     * section mask that contains it.
     */
    private boolean onChangeViewModelFilterLabel(final ObservableField<String> viewModelFilterLabel, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.historyVisible
        flag 1 (0x2L): viewModel.loadingVisible
        flag 2 (0x4L): viewModel.favoriteItems
        flag 3 (0x8L): viewModel.viewState
        flag 4 (0x10L): viewModel.placeResultItems
        flag 5 (0x20L): viewModel.searchItems
        flag 6 (0x40L): viewModel.filterLabel
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.loadingVisible.get() ? View.VISIBLE : View.GONE
        flag 11 (0x800L): viewModel.historyVisible.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.historyVisible.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
