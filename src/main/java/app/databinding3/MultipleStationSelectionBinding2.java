/*
 * Binds a station-selection view model to a layout holding a scroll container, a map and a station
 * list. Changes arrive from three places, and each sets a bit in mDirtyFlags: setVariable (a new
 * view model), the observed items list (via onFieldChange) and invalidateAll. executeBindings then
 * takes and clears those bits under the lock and refreshes only the views those bits cover. The
 * list adapter is rebuilt from the view model's item binding and items. The map is started and
 * handed stations, filter and selection callback only when the view model supplies all three.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;

import dk.brarono.okstationskit.entities.StationFacility;
import dk.brarono.okstationskit.entities.StationProtocol;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import kotlin.jvm.internal.Intrinsics;

import app.map.overlay.StationsMapCallback;

import shape.dk.okbil.pages.multiplestations.stations.MultipleStationSelectionViewModel;
import shape.dk.okbil.pages.multiplestations.stations.OnStationSelectedProtocol;

public class MultipleStationSelectionBinding2 extends MultipleStationSelectionBinding {

    /**
     * Pending-change bits: 1 means the observed items list changed, 2 means a new view model was
     * set, 4 means a full rebind was requested; they are read and reset together in
     * executeBindings under this object's lock.
     */
    public long mDirtyFlags;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView stationsList;

    public MultipleStationSelectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views of the layout into an array whose slots 0 to
        // 2 hold the container, the map and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private MultipleStationSelectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable slot is reserved, matching the single updateRegistration(0, ...)
        // used for the items list.
        super(bindingComponent,
                root,
                1);
        // Starts with all bits set until invalidateAll below replaces them with 4, which schedules
        // the first full pass.
        this.mDirtyFlags = -1L;
        NestedScrollView container = (NestedScrollView) bindings[0];
        container.setTag(null);
        this.mapView = (MapView) bindings[1];
        this.mapView.setTag(null);
        this.stationsList = (RecyclerView) bindings[2];
        this.stationsList.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        List<StationProtocol> stations;
        StationFacility stationFacilityEntity;
        OnStationSelectedProtocol onStationSelected;
        MultipleStationSelectionViewModel viewModel;
        OnItemBind<Object> itemBind = null;
        long dirtyFlags;
        // Flags are copied and cleared as one step, so a change flagged while this pass runs is
        // kept for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableArrayList items = null;
        viewModel = this.mViewModel;
        // Mask 7 covers any of the three bits; for example a change only to items gives 1 & 7 = 1,
        // so the adapter is refreshed, while 1 & 6 = 0 leaves the map alone.
        long temp1 = 7 & dirtyFlags;

        if (temp1 != 0L) {
            if (viewModel != null) {
                itemBind = viewModel.getItemView();
                items = viewModel.getItems();
            }
            // Registering slot 0 on the current items list makes later list changes reach
            // onFieldChange; with no view model the list passed is null.
            this.updateRegistration(0, items);
            if ((dirtyFlags & 6L) != 0L) {
                if (viewModel != null) {
                    stationFacilityEntity = viewModel.getCurrentFilter();
                    stations = viewModel.getStations();
                    onStationSelected = viewModel.getOnStationSelected();
                } else {
                    stations = null;
                    stationFacilityEntity = null;
                    onStationSelected = null;
                }
            } else {
                stations = null;
                stationFacilityEntity = null;
                onStationSelected = null;
            }
        } else {
            stations = null;
            stationFacilityEntity = null;
            onStationSelected = null;
        }
        // The map is set up only after a new view model or a full rebind, and only when stations,
        // filter and callback are all present; with a null view model the map is left as it was.
        if ((dirtyFlags & 6L) != 0L && stations != null && stationFacilityEntity != null && onStationSelected != null) {
            MapView mapView = this.mapView;
            Intrinsics.checkNotNullParameter(mapView, "mapView");
            Intrinsics.checkNotNullParameter(stations, "stations");
            Intrinsics.checkNotNullParameter(stationFacilityEntity, "currentFilter");
            Intrinsics.checkNotNullParameter(onStationSelected, "onStationSelectedProtocol");

            // The map view is created with no saved state and kept invisible; the callback
            // receives the map asynchronously along with the stations, current filter and
            // selection handler.
            mapView.onCreate(null);
            mapView.setClickable(true);
            mapView.setVisibility(View.INVISIBLE);
            mapView.getMapAsync(new StationsMapCallback(mapView, stations, stationFacilityEntity, onStationSelected));
        }
        // Bit 4 is set only by invalidateAll, so animations are switched off once per full rebind,
        // not on every data change.
        if ((dirtyFlags & 4L) != 0L) {
            // setStateListAnimator exists only from API 21, hence the version check.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.stationsList.setStateListAnimator(null);
            }
            RecyclerView recyclerView = this.stationsList;
            recyclerView.setItemAnimator(null);
        }
        if (temp1 != 0L) {
            // The adapter is reapplied whenever items, view model or a full rebind is flagged;
            // with a null view model both item binding and items are null.
            BindingRecyclerViewAdapters.setAdapter(this.stationsList, BindingCollectionAdapters.toItemBinding(itemBind), items, null, null, null, null);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((ObservableArrayList<Object>) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 marks the items as changed; any other id is ignored and reported as
     * unhandled.
     */
    private boolean onChangeViewModelItems(ObservableArrayList<Object> items, int id) {
        if (id != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone drives map setup, animator reset and adapter setup on the next pass,
            // since masks 6 and 7 both include it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variable id 3 is the view model; any other id returns false so the caller knows it was
        // not handled.
        if (3 == variableId) {
            this.mViewModel = (MultipleStationSelectionViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
            return true;
        }
        return false;
    }
}
