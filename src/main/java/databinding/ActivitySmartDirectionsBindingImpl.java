/*
 * Change tracking here runs on three dirty bits. 0x1 means the observed search state changed, 0x2
 * means a view model was set, and 0x4 means invalidateAll was called. executeBindings reads and
 * clears these bits. It then updates the switcher when any bit is set, and updates the include
 * view models only for 0x2 or 0x4. The two included bindings are executed after that on every
 * pass.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

/**
 * Binds the screen's view model: the included search layout gets the view model's search provider,
 * the map (with its route card) the picker provider, and the switcher shows the search presenter's state.
 */
public class ActivitySmartDirectionsBindingImpl extends ActivitySmartDirectionsBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 the root, 1 the switcher between search and map, 2 the included search layout,
        // 3 the included map (with the route card), 4 the toolbar.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // Slot 1, the switcher, hosts the two includes: the search layout goes into slot 2 and the
        // map layout into slot 3.
        sIncludes.setIncludes(1,
            new String[] {"filtered_address_search", "map_view"},
            new int[] {2, 3},
            new int[] {dk.ok.android.findtank.business.R.layout.filtered_address_search, dk.ok.android.findtank.business.R.layout.map_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // The toolbar is found by its id and placed in slot 4, which completes the five slots that
        // mapBindings fills.
        sViewsWithIds.put(dk.brarono.okarrivalkit.R.id.toolbar, 4);
    }
    @NonNull
    public final dk.brarono.sharedapplication.ui.widgets.ViewSwitcher mboundView1;
    @NonNull
    public final app.databinding2.FrameIconLayoutBinding mapView;

    public ActivitySmartDirectionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings resolves the root view into a five-entry array, indexed by the slots
        // declared in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySmartDirectionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 1 reserves one observable slot, index 0, which executeBindings uses for the
        // search state.
        super(bindingComponent, root, 1
            , (app.findaddress.AddressSearchBinding) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (dk.brarono.sharedapplication.ui.widgets.ViewSwitcher) bindings[1];
        this.mboundView1.setTag(null);
        this.mapView = (app.databinding2.FrameIconLayoutBinding) bindings[3];
        // The includes are registered as contained bindings so that they are bound as part of this
        // binding.
        setContainedBinding(this.jalvoRioSearch);
        setContainedBinding(this.mapView);
        setRootTag(root);
        // invalidateAll sets bit 0x4, so the first executeBindings runs both blocks and registers
        // the state observer.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, so any bits set earlier are replaced by 0x4. Since 0x4
                // falls inside both masks in executeBindings, nothing is lost.
                mDirtyFlags = 0x4L;
        }
        jalvoRioSearch.invalidateAll();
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
        // This reports pending work when this binding has a dirty bit or when either include still
        // has work to bind.
        return jalvoRioSearch.hasPendingBindings() || mapView.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id leaves everything unchanged and returns
        // false.
        if (dk.brarono.okarrivalkit.BR.viewModel == variableId) {
            setViewModel((jalvorio.JalvoRioViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable jalvorio.JalvoRioViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 falls inside both 0x7 and 0x6, so a new view model refreshes the switcher
            // and also hands fresh providers to both includes.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(dk.brarono.okarrivalkit.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The lifecycle owner is passed on to both includes so that their own bindings are
        // lifecycle-aware too.
        jalvoRioSearch.setLifecycleOwner(lifecycleOwner);
        mapView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the state ObservableField registered in executeBindings, and fieldId 0
        // means a change to the whole field. The method sets only 0x1, so a state change yields
        // 0x1 & 0x7 != 0 but 0x1 & 0x6 == 0. The switcher updates while the providers are left
        // untouched.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // binding sets fresh bits and is picked up on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jalvorio.JalvoRioViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<jalvorio.ui.JalvoRioSearchComponent.SearchViewState> state = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // The switcher follows the search presenter's state (slot 0 observes it): the search or
            // the map with its route card.
            if (viewModel != null) {
                state = viewModel.getSearchPresenter().getState();
            }
            // When the view model is null, the state is also null, and this call drops any earlier
            // observation in slot 0.
            updateRegistration(0, state);
            // If the state is missing or holds null, the switcher keeps its current view.
            if (state != null && state.get() != null) {
                mboundView1.setViewState(state.get());
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            app.search.FindAddressComponent searchProvider = null;
            app.mappins.JalvoRioMapViewModel pickerProvider = null;
            if (viewModel != null) {
                searchProvider = viewModel.getSearchProvider();
                pickerProvider = viewModel.getPickerProvider();
            }
            // With a null view model, both includes receive null providers.
            jalvoRioSearch.setViewModel(searchProvider);
            mapView.setViewModel(pickerProvider);
        }
        // The includes are executed on every pass, even when no bit of this binding was dirty.
        executeBindingsOn(jalvoRioSearch);
        executeBindingsOn(mapView);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
