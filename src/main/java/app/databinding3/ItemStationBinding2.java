/*
 * Binds one station row from an ItemStationViewModel: station name, distance and address text, a
 * click handler on the row, and a nested RecyclerView of the station's facilities. setVariable
 * stores the view model and sets a dirty bit, onFieldChange sets another bit when the observed
 * facilities list reports a change, and executeBindings takes and clears the bits under the lock
 * and refreshes only the views those bits cover. The bits are 0x1 for the facilities list, 0x2 for
 * a new view model and 0x4 for a full rebind from invalidateAll.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import shape.dk.okbil.pages.find.station.search.ItemStationViewModel;

public class ItemStationBinding2 extends ItemStationBinding  {

    /**
     * Maps the divider's view id to slot 5 of the bindings array so mapBindings finds that view by
     * id.
     */
    @Nullable
    public static final android.util.SparseIntArray addressIdMap;
    static {
        addressIdMap = new android.util.SparseIntArray();
        addressIdMap.put(R.id.addressDivider, 5);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // variables
    public StationClickListener clickListener;

    public ItemStationBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers six views into one array: slot 0 is the root layout, slots 1 to 4 the text and
        // list views, slot 5 the divider.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, addressIdMap));
    }

    private ItemStationBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.stationNameView.setTag(null);
        this.stationList.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stationDistanceView.setTag(null);
        this.stationAddressView.setTag(null);
        setRootTag(root);
        // Replaces the starting value of -1 with 0x4 alone and schedules the first
        // executeBindings, which runs every block because 0x4 lies in both masks 0x6 and 0x7.
        invalidateAll();
    }
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between a change and the executeBindings pass that consumes it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 3 is the variable id of the bound view model
            if (3 == variableId) {
                this.mStationViewModel = (ItemStationViewModel) variable;
                synchronized(this) {
                    // Bit 0x2 makes the next pass refresh the texts and the listener and re-read
                    // the facilities.
                    dirtyFlags |= 0x2L;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing the bits in one locked step means a change arriving during
            // the pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemStationViewModel stationViewModel = this.mStationViewModel;
        androidx.databinding.ObservableArrayList stationViewModelFacilities = null;
        java.lang.String stationViewModelDistance = null;
        java.lang.String stationViewModelStationAddress = null;
        app.databinding3.ItemStationBinding2.StationClickListener stationViewModelOnStationClickedAndroid = null;
        java.lang.String stationViewModelStationName = null;
        me.tatarka.bindingcollectionadapter2.OnItemBind<java.lang.Object> stationViewModelFacitilityView = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // Texts and listener depend only on the view model, so a facilities-only change
                // (bits 0x1, where 0x1 & 0x6 is 0) skips this block. With a null view model the
                // locals stay null and the views get null text and no click listener.
                if ((dirtyFlags & 0x6L) != 0 && stationViewModel != null) {
                    // read stationViewModel.stationAddress
                    stationViewModelStationAddress = stationViewModel.getStationAddress();
                    // read stationViewModel::onStationClicked
                    stationViewModelOnStationClickedAndroid = clickListener;
                    if (stationViewModelOnStationClickedAndroid == null) {
                        stationViewModelOnStationClickedAndroid = new StationClickListener();
                        clickListener = stationViewModelOnStationClickedAndroid;
                    }
                    stationViewModelOnStationClickedAndroid.value = stationViewModel;
                    // read stationViewModel.distance
                    stationViewModelDistance = stationViewModel.getDistance();
                    // read stationViewModel.stationName
                    stationViewModelStationName = stationViewModel.getStationName();
                }

                if (stationViewModel != null) {
                    // read stationViewModel.facitilityView
                    stationViewModelFacitilityView = stationViewModel.getFacitilityView();
                    // read stationViewModel.facilities
                    stationViewModelFacilities = stationViewModel.getFacilities();
                }
                // Registers the facilities list as observed field 0 so its changes come back
                // through onFieldChange; this runs on every pass here, even with a null view
                // model.
                updateRegistration(0, stationViewModelFacilities);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationNameView, stationViewModelStationName);
            this.rootLayout.setOnClickListener(stationViewModelOnStationClickedAndroid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationDistanceView, stationViewModelDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stationAddressView, stationViewModelStationAddress);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.stationList, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(stationViewModelFacitilityView), stationViewModelFacilities, null, null, null, null);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        androidx.databinding.ObservableArrayList facilities = (androidx.databinding.ObservableArrayList) object;
        // Only a BR._all notice marks the list dirty; with bit 0x1 alone executeBindings reruns
        // just the adapter step.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }
    // Listener Stub Implementations
    public static class StationClickListener implements android.view.View.OnClickListener{
        public ItemStationViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tap to whatever view model the last executeBindings stored in value.
            this.value.onStationClicked(view);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): stationViewModel.facilities
        flag 1 (0x2L): stationViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
