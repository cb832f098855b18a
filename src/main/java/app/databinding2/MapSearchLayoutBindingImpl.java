/*
 * Binds the search screen: a ViewSwitcher whose view state comes from the view model's observable
 * state, plus two included layouts that each receive one part of the view model. The dirty bits
 * are 0x1 for state, 0x2 for the address search child, 0x4 for the map child, 0x8 for the view
 * model and 0x10 for a full rebind. Setters and change callbacks set these bits. executeBindings
 * clears them, re-reads only what the set bits cover, then runs both children's pending bindings.
 */
package app.databinding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.R;

public class MapSearchLayoutBindingImpl extends MapSearchLayoutBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots; slot 1, the ViewSwitcher, contains two included layouts
        // whose bindings land in slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"filtered_address_search", "map_view"},
            new int[] {2, 3},
            new int[] {R.layout.filtered_address_search, R.layout.map_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar has an id but no binding expression, so it is found by id and stored in slot
        // 4.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 4);
    }
    // views
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView1;

    public MapSearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MapSearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 3 covers the view model's state field and the two child bindings,
        // matching onFieldChange cases 0 to 2.
        super(bindingComponent, root, 3
            , (app.databinding2.FrameIconLayoutBinding) bindings[3]
            , (app.findaddress.AddressSearchBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        // Links the child to this binding, so a rebind the child requests is scheduled through
        // this parent.
        setContainedBinding(this.mapView);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.filteredAddressSearch);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit, then marks both children dirty as well so the
                // next pass redraws the whole tree.
                mDirtyFlags = 0x10L;
        }
        filteredAddressSearch.invalidateAll();
        mapView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child counts, since the parent's executeBindings is what runs
        // them.
        if (filteredAddressSearch.hasPendingBindings()) {
            return true;
        }
        if (mapView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            // Goes through setViewModel, so the dirty bit, change notification and rebind request
            // are the same as for a direct call.
            setViewModel((jalvorio.ui.JalvoRioSearchComponent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jalvorio.ui.JalvoRioSearchComponent viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 makes executeBindings re-read the state field and both sub-view models.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        filteredAddressSearch.setLifecycleOwner(lifecycleOwner);
        mapView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelState((androidx.databinding.ObservableField<jalvorio.ui.JalvoRioSearchComponent.SearchViewState>) object, fieldId);
            case 1 :
                return onChangeFilteredAddressSearch((app.findaddress.AddressSearchBinding) object, fieldId);
            case 2 :
                return onChangeMapView((app.databinding2.FrameIconLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelState(androidx.databinding.ObservableField<jalvorio.ui.JalvoRioSearchComponent.SearchViewState> ViewModelState, int fieldId) {
        // Only field id 0, the catch-all property id, marks the state dirty; other ids return
        // false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilteredAddressSearch(app.findaddress.AddressSearchBinding FilteredAddressSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMapView(app.databinding2.FrameIconLayoutBinding MapView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        androidx.databinding.ObservableField<jalvorio.ui.JalvoRioSearchComponent.SearchViewState> viewModelState = null;
        app.mappins.JalvoRioMapViewModel mapViewViewModel = null;
        app.search.FindAddressComponent filteredAddressSearchViewModel = null;
        jalvorio.ui.JalvoRioSearchComponent.SearchViewState ViewModelStateGet = null;
        jalvorio.ui.JalvoRioSearchComponent viewModel = mViewModel;

        // Mask 0x19 covers the state field, the view model and a full rebind. Example: when only
        // the state field fires, dirtyFlags is 0x1, so this block runs but the 0x18 blocks below
        // are skipped and the children keep their view models.
        if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.getState();
                }
                // Re-registers the listener in slot 0 on the current state field; a null view
                // model passes null and drops the old registration.
                updateRegistration(0, viewModelState);

                if (viewModelState != null) {
                    // read viewModel.state.get()
                    ViewModelStateGet = viewModelState.get();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.viewModel
                    mapViewViewModel = viewModel.getViewModel();
                    // read viewModel.searchBar
                    filteredAddressSearchViewModel = viewModel.getSearchBar();
                }
        }

        if ((dirtyFlags & 0x18L) != 0) {
                // With a null view model, both locals stay null and null is passed to both
                // children.
                this.mapView.setViewModel(mapViewViewModel);
                this.filteredAddressSearch.setViewModel(filteredAddressSearchViewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // A null state value skips the call and leaves the switcher on whatever state it
                // showed last.
                if (ViewModelStateGet != null) {
                    this.mboundView1.setViewState(ViewModelStateGet);
                }
        }
        // Runs after this level so the children bind with the view models that were just set
        // above.
        executeBindingsOn(filteredAddressSearch);
        executeBindingsOn(mapView);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
