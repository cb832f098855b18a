/*
 * Binds a charging-location selection screen to its view model. The screen has a map of locations,
 * a list of location items, and NFC and QR cards inside a section that can be shown or hidden.
 * Changes reach the binding in two ways: setVariable for a new view model, and onFieldChange for
 * the observable items list. Both set bits in mDirtyFlags and request a rebind, and
 * executeBindings later reads those bits to choose which views to refresh. Bit 0x1 marks the items
 * list, 0x2 the view model, and 0x4 a full invalidation. The two listener classes are reused
 * across passes and forward card clicks to the view model bound last.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;
import dk.brarono.evchargingkit.entities.EVChargingLocation;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.OnItemBind;
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList;

import app.map.overlay.ChargingLocationsMapCallback;
import shape.dk.okbil.pages.multiplestations.OnChargingLocationSelectedListener;
import shape.dk.okbil.pages.multiplestations.evcharging.MultipleChargingStationSelectionViewModel;

public class MultipleChargingStationBinding extends AbstractMultipleChargingStationBinding {

    /**
     * Maps the ids of the NFC and QR image and text views to slots 6 to 9 of the bindings array,
     * so those views are found by id; slots 0 to 5 are filled from tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nfcImage, 6);
        sViewsWithIds.put(R.id.nfcText, 7);
        sViewsWithIds.put(R.id.qrImage, 8);
        sViewsWithIds.put(R.id.qrText, 9);
    }

    // views
    @NonNull
    public final MapView mapView;
    @NonNull
    public final RecyclerView locationsList;
    @NonNull
    public final ConstraintLayout container;
    // variables
    public QrClickListener qrClickListener;
    public NfcClickListener nfcClickListener;
    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with 0x4;
     * every read and write happens under synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public MultipleChargingStationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the six tagged views plus the four id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private MultipleChargingStationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observables this binding watches: only the items list, registered
        // as local field 0.
        super(bindingComponent, root, 1, (MaterialCardView) bindings[4], (ImageView) bindings[6], (TextView) bindings[7], (MaterialCardView) bindings[5], (ImageView) bindings[8], (TextView) bindings[9]);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.mapView = (MapView) bindings[1];
        this.mapView.setTag(null);
        this.locationsList = (RecyclerView) bindings[2];
        this.locationsList.setTag(null);
        this.container = (ConstraintLayout) bindings[3];
        this.container.setTag(null);
        this.nfcCard.setTag(null);
        this.qrCard.setTag(null);
        setRootTag(root);
        // Queues a first pass so the views are populated even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x4 alone is enough: every mask tested in
            // executeBindings (0x7, 0x6, 0x4) includes it.
            mDirtyFlags = 4L;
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
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            this.mViewModel = (MultipleChargingStationSelectionViewModel) variable;
            synchronized (this) {
                // 0x2 falls inside both the 0x6 and 0x7 masks, so a new view model rebuilds the
                // map, the scanner section, the click listeners and the list adapter.
                mDirtyFlags |= 0x2L;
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
        switch (localFieldId) {
            case 0:
                // Local field 0 is the items list registered by updateRegistration(0, ...) in
                // executeBindings.
                return onChangeViewModelItems((me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<java.lang.Object>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(me.tatarka.bindingcollectionadapter2.collections.DiffObservableList<java.lang.Object> ViewModelItems, int fieldId) {
        // Only a whole-object change (BR._all) marks the list dirty; any other field id returns
        // false and requests no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then clearing under the lock means a change that arrives while views are
            // being updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHasScannerSectionViewVISIBLEViewGONE = 0;
        OnItemBind<java.lang.Object> viewModelItemView = null;
        QrClickListener viewModelDidPressQrButtonAndroidViewViewOnClickListener = null;
        List<EVChargingLocation> viewModelLocations = null;
        MultipleChargingStationSelectionViewModel viewModel = this.mViewModel;
        NfcClickListener viewModelDidPressNfcButtonAndroidViewViewOnClickListener = null;
        boolean viewModelHasScannerSection = false;
        DiffObservableList viewModelItems = null;
        OnChargingLocationSelectedListener viewModelOnChargingLocationSelectedListener = null;

        if ((dirtyFlags & 0x7L) != 0) {







                    // read viewModel.itemView
                    viewModelItemView = viewModel != null ? viewModel.getItemView() : null;
                    // read viewModel.items
                    viewModelItems = viewModel != null ? viewModel.getItems() : null;
                // Re-registering on each pass moves the change listener to the current items list,
                // so a list supplied by a new view model is the one watched.
                updateRegistration(0, viewModelItems);
            // With only 0x1 dirty (the items changed) this block is skipped, so the map and click
            // listeners are not rebuilt for list updates.
            if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.locations
                    viewModelLocations = viewModel.getLocations();
                    // read viewModel::didPressQrButton
                    if (qrClickListener == null) {
                        qrClickListener = new QrClickListener();
                    }
                    // The listener object is kept and only its target replaced, so each click goes
                    // to the latest bound view model.
                    qrClickListener.value = this.mViewModel;
                    viewModelDidPressQrButtonAndroidViewViewOnClickListener = qrClickListener;
                    // read viewModel.onChargingLocationSelectedListener
                    viewModelOnChargingLocationSelectedListener = viewModel.getOnChargingLocationSelectedListener();
                    // read viewModel::didPressNfcButton
                    if (nfcClickListener == null) {
                        nfcClickListener = new NfcClickListener();
                    }
                    nfcClickListener.value = this.mViewModel;
                    viewModelDidPressNfcButtonAndroidViewViewOnClickListener = nfcClickListener;
                    // read viewModel.hasScannerSection
                    viewModelHasScannerSection = viewModel.getHasScannerSection();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(viewModelHasScannerSection) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                    // read viewModel.hasScannerSection ? View.VISIBLE : View.GONE
                    viewModelHasScannerSectionViewVISIBLEViewGONE = viewModelHasScannerSection ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            MapView mapView = this.mapView;
            // Each pass with 0x2 or 0x4 dirty calls onCreate with no saved state and requests the
            // map again with a fresh ChargingLocationsMapCallback that carries the current
            // locations and selection listener; the map is left INVISIBLE here, and nothing in
            // this method makes it visible.
            mapView.onCreate(null);
            mapView.setClickable(true);
            mapView.setVisibility(android.view.View.INVISIBLE);
            mapView.getMapAsync(new ChargingLocationsMapCallback(mapView, viewModelLocations, viewModelOnChargingLocationSelectedListener));
            // With a null view model hasScannerSection stays false, so the container becomes GONE
            // and both cards receive a null click listener.
            this.container.setVisibility(viewModelHasScannerSectionViewVISIBLEViewGONE);
            this.nfcCard.setOnClickListener(viewModelDidPressNfcButtonAndroidViewViewOnClickListener);
            this.qrCard.setOnClickListener(viewModelDidPressQrButtonAndroidViewViewOnClickListener);
        }
        // Runs only on a full invalidation, so the list's animators are removed once rather than
        // on every data change.
        if ((dirtyFlags & 0x4L) != 0) {

            // setStateListAnimator exists only from API 21, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                this.locationsList.setStateListAnimator(null);
            }
            this.locationsList.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any dirty bit, so a list change (0x1) alone refreshes the adapter with the
            // current item layout and items; the trailing nulls leave the optional arguments at
            // the library's defaults.
            BindingRecyclerViewAdapters.setAdapter(this.locationsList, BindingCollectionAdapters.toItemBinding(viewModelItemView), viewModelItems, null, null, null, null);
        }
    }
    // Listener Stub Implementations
    public static class QrClickListener implements android.view.View.OnClickListener{
        public MultipleChargingStationSelectionViewModel value;
        @Override
        public void onClick(android.view.View view) {
            // value is assigned in executeBindings before this listener is attached, and the
            // listener is attached only while the view model is non-null.
            this.value.didPressQrButton(view);
        }
    }
    public static class NfcClickListener implements android.view.View.OnClickListener{
        public MultipleChargingStationSelectionViewModel value;
        @Override
        public void onClick(android.view.View view) {
            this.value.didPressNfcButton(view);
        }
    }
}
