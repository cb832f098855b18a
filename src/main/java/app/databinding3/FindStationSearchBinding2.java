/*
 * Binds a station search screen to a FindStationSearchViewModel, driving a view switcher, two
 * RecyclerViews, a status text and an included address search header. Four observables are
 * registered in slots 0 to 3 (view state, previous items, items, error code), and each sets its
 * own dirty bit (0x1, 0x2, 0x4, 0x8) through onFieldChange. Bit 0x10 marks a new view model and
 * 0x20 a full invalidation. executeBindings first reads values for each group whose mask matches
 * and then applies them to the views, so a change to one observable touches only the views that
 * depend on it. The header binding gets the same view model and is invalidated, checked, run and
 * given the lifecycle owner together with this one.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher;

import app.findaddress.AddressSearchHeaderBinding;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import shape.dk.okbil.pages.find.station.search.FindStationSearchViewModel;

public class FindStationSearchBinding2 extends FindStationSearchBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewsById;
    static {
        // There are thirteen binding slots, and the view in slot 1 includes address_search_header,
        // whose binding is placed in slot 6.
        includedLayouts = new ViewDataBinding.IncludedLayouts(13);
        includedLayouts.setIncludes(
                1, new String[]{"address_search_header"}, new int[]{6},
                new int[]{R.layout.address_search_header});

        // Views that have ids but no binding expressions are mapped to slots 7 to 12 so they can
        // be passed to the base class constructor.
        viewsById = new SparseIntArray();
        viewsById.put(dk.brarono.okarrivalkit.R.id.toolbar, 7);
        viewsById.put(R.id.search_results_loading, 8);
        viewsById.put(R.id.search_results, 9);
        viewsById.put(R.id.previous_search_results, 10);
        viewsById.put(R.id.search_results_error, 11);
        viewsById.put(R.id.search_and_previous_empty, 12);
    }
    // views
    @NonNull
    public final ViewSwitcher viewSwitcher;
    // holder for flags
    public long dirtyFlags = -1L;
    @Nullable
    public final AddressSearchHeaderBinding addressSearchHeader;

    public FindStationSearchBinding2(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsById));
    }

    private FindStationSearchBinding2(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // 4 is the number of observable slots, matching the four updateRegistration ids used in
        // executeBindings.
        super(bindingComponent, root, 4,
                (LinearLayout) bindings[10],
                (RecyclerView) bindings[3],
                (RecyclerView) bindings[4],
                (RelativeLayout) bindings[12],
                (LinearLayout) bindings[9],
                (RelativeLayout) bindings[11],
                (LinearLayout) bindings[8],
                (Toolbar) bindings[7],
                (TextView) bindings[5]);
        ((LinearLayout) bindings[0]).setTag(null);
        ((MaterialCardView) bindings[1]).setTag(null);
        this.addressSearchHeader =
                (AddressSearchHeaderBinding) bindings[6];
        // Links the header binding to this one as its container.
        setContainedBinding(this.addressSearchHeader);
        this.viewSwitcher = (ViewSwitcher) bindings[2];
        this.viewSwitcher.setTag(null);
        this.resultsList.setTag(null);
        this.suggestionsList.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than the view model's returns false. The view model goes through
        // setViewModel, so both entry points raise the same bit.
        if (BR.viewModel == variableId) {
            setViewModel((FindStationSearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FindStationSearchViewModel viewModel) {
        this.findStationSearchViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 is part of every group mask in executeBindings except the invalidation-only
            // block, so a new view model refreshes every bound view.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FindStationSearchViewModel viewModel = this.findStationSearchViewModel;
        OnItemBindClass<Object> viewModelItemView;
        OnItemBindClass<Object> viewModelItemViewPrevious;
        ObservableList viewModelItemsPrevious;
        String statusTextValue;
        ObservableList viewModelItems;
        FindStationSearchViewModel.State viewModelViewStateGet;

        // 0x3f covers every bit, so the read phase is skipped only when nothing is dirty. Each
        // inner mask is one observable's bit plus 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemView
                    viewModelItemView = viewModel.getItemView();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                } else {
                    viewModelItemView = null;
                    viewModelItems = null;
                }
                // Slot 2 is registered again only when its group runs, so a change to another
                // observable leaves this registration as it is.
                updateRegistration(2, viewModelItems);
            } else {
                viewModelItemView = null;
                viewModelItems = null;
            }
            if ((dirtyFlags & 0x31L) != 0) {
                ObservableField<FindStationSearchViewModel.State> viewModelViewState;
                if (viewModel != null) {
                    // read viewModel.viewState
                    viewModelViewState = viewModel.getViewState();
                } else {
                    viewModelViewState = null;
                }
                // Registering null when there is no view model drops the listener on the old view
                // state field.
                updateRegistration(0, viewModelViewState);
                if (viewModelViewState != null) {
                    // read viewModel.viewState.get()
                    viewModelViewStateGet = viewModelViewState.get();
                } else {
                    viewModelViewStateGet = null;
                }
            } else {
                viewModelViewStateGet = null;
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.itemsPrevious
                    viewModelItemsPrevious = viewModel.getItemsPrevious();
                    // read viewModel.itemViewPrevious
                    viewModelItemViewPrevious = viewModel.getItemViewPrevious();
                } else {
                    viewModelItemsPrevious = null;
                    viewModelItemViewPrevious = null;
                }
                updateRegistration(1, viewModelItemsPrevious);
            } else {
                viewModelItemsPrevious = null;
                viewModelItemViewPrevious = null;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                ObservableField<String> viewModelErrorCode;
                if (viewModel != null) {
                    // read viewModel.errorCode
                    viewModelErrorCode = viewModel.getErrorCode();
                } else {
                    viewModelErrorCode = null;
                }
                updateRegistration(3, viewModelErrorCode);
                // The status text is the resource string followed directly by this code, with no
                // separator.
                String viewModelErrorCodeGet = viewModelErrorCode != null ? viewModelErrorCode.get() : null;
                // read @okarrivalkit:string/station_search_error
                statusTextValue = statusText.getResources().getString(dk.brarono.okarrivalkit.R.string.station_search_error) + viewModelErrorCodeGet;
            } else {
                statusTextValue = null;
            }
        } else {
            viewModelItemView = null;
            viewModelViewStateGet = null;
            viewModelItems = null;
            statusTextValue = null;
            viewModelItemViewPrevious = null;
            viewModelItemsPrevious = null;
        }
        // Only a new view model or a full invalidation pushes the view model into the header.
        // Observable changes alone do not.
        if ((dirtyFlags & 0x30L) != 0) {
            this.addressSearchHeader.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            ViewSwitcher viewSwitcher = this.viewSwitcher;
            // A null state leaves the switcher showing whatever it showed before.
            if (viewModelViewStateGet != null) {
                viewSwitcher.setViewState(viewModelViewStateGet);
            }
        }
        // Applied only on full invalidation, to both lists. State list animators are removed on
        // API 21 and later, and item animators are removed on every version.
        if ((dirtyFlags & 0x20L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.resultsList.setStateListAnimator(null);
                this.suggestionsList.setStateListAnimator(null);
            }
            this.resultsList.setItemAnimator(null);
            this.suggestionsList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Example: a change to the items list sets only 0x4, so 0x34 matches. resultsList then
            // gets a new adapter setup, while suggestionsList, the switcher and the status text
            // are left alone.
            BindingRecyclerViewAdapters.setAdapter(this.resultsList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // suggestionsList is fed from the previous items and their own item view selector.
            BindingRecyclerViewAdapters.setAdapter(this.suggestionsList, BindingCollectionAdapters.toItemBinding(viewModelItemViewPrevious), viewModelItemsPrevious, null, null, null, null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
        // Runs the header's own pending bindings on every pass, after its view model may have been
        // replaced above.
        ViewDataBinding.executeBindingsOn(addressSearchHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the header counts as pending here too.
        if (addressSearchHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x20, which every read group includes, and also
                // invalidates the header.
                dirtyFlags = 0x20L;
        }
        addressSearchHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // An unknown slot id falls through and returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelViewState((ObservableField<FindStationSearchViewModel.State>) object, fieldId);
            case 1 :
                return onChangeViewModelItemsPrevious((ObservableList<Object>) object, fieldId);
            case 2 :
                return onChangeViewModelItems((ObservableList<Object>) object, fieldId);
            case 3 :
                return onChangeViewModelErrorCode((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means that the whole observable changed
    private boolean onChangeViewModelViewState(ObservableField<FindStationSearchViewModel.State> ViewModelViewState, int fieldId) {
        // Only whole-field notifications count. Returning true tells the base class to schedule a
        // rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemsPrevious(ObservableList<Object> ViewModelItemsPrevious, int fieldId) {
        // Sets 0x2, which re-runs only the suggestionsList group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(ObservableList<Object> ViewModelItems, int fieldId) {
        // Sets 0x4, which re-runs only the resultsList group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorCode(ObservableField<String> ViewModelErrorCode, int fieldId) {
        // Sets 0x8, which rebuilds only the status text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header follows the same lifecycle owner.
        addressSearchHeader.setLifecycleOwner(lifecycleOwner);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.viewState
        flag 1 (0x2L): viewModel.itemsPrevious
        flag 2 (0x4L): viewModel.items
        flag 3 (0x8L): viewModel.errorCode
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
