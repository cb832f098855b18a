/*
 * Binds a parking area distance verification screen to its
 * ParkingAreaDistanceVerificationViewModel: a map showing the parked location, distance and area
 * id texts, confirm and replace-pin buttons, and an included name-and-code layout. Changes arrive
 * through setVariable (view model swapped) or onFieldChange (one of two observed ObservableFields
 * changed), each of which sets a bit in dirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits under the lock and only touches the views whose inputs changed,
 * finishing by running the included binding's own pending work. invalidateAll forces a full pass
 * and also invalidates the include.
 */
package app.databinding3;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import dk.ok.android.findtank.business.BR;
import dk.ok.android.findtank.business.R;

import app.bootstrap.AppState;
import app.actions2.GeoPoint;
import app.map.overlay.MapSetupCallback;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaDistanceVerificationViewModel;
import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;

public class ParkingAreaMapBinding extends ParkingAreaMapBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @NonNull
    public final TextView distanceText;
    @NonNull
    public final CardView confirmButton;
    @NonNull
    public final MapView mapView;
    @NonNull
    public final TextView parkingAreaIdText;
    /**
     * Binding of the included parking_area layout; it is registered as a contained binding so
     * rebinds, invalidation and the lifecycle owner reach it.
     */
    @Nullable
    public final ParkingAreaNameAndCodeBinding2 parkingAreaInclude;
    @NonNull
    public final CardView replacePinButton;
    /**
     * Listener objects are created lazily on first bind and then reused, with only their target
     * view model replaced on each rebind.
     */
    public ConfirmClickListener confirmClickListener;
    public ReplacePinClickListener replacePinClickListener;
    /**
     * Pending-change bits: 0x1 distance field changed, 0x2 id label field changed, 0x4 view model
     * replaced, 0x8 full rebind requested.
     */
    public long dirtyFlags;

    static {
        // Eight binding slots in total; the parking_area layout included inside view 3 fills slot
        // 7.
        includes = new ViewDataBinding.IncludedLayouts(8);
        includes.setIncludes(3, new String[]{"parking_area"}, new int[]{7}, new int[]{R.layout.parking_area});
    }

    public ParkingAreaMapBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observable slots: 0 tracks the distance field and 1 the id label field, matching the
        // updateRegistration calls in executeBindings.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        // mapBindings walks the view tree once and returns views by slot index; the setTag(null)
        // calls below clear the layout tags it used to find them.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, null);
        ((NestedScrollView) bindings[0]).setTag(null);
        (this.distanceText = (TextView) bindings[1]).setTag(null);
        (this.mapView = (MapView) bindings[2]).setTag(null);
        ((LinearLayout) bindings[3]).setTag(null);
        // Slot 7 holds the binding the include produced, not a plain view.
        this.parkingAreaInclude = (ParkingAreaNameAndCodeBinding2) bindings[7];
        this.setContainedBinding((ViewDataBinding) this.parkingAreaInclude);
        (this.parkingAreaIdText = (TextView) bindings[4]).setTag(null);
        (this.replacePinButton = (CardView) bindings[5]).setTag(null);
        (this.confirmButton = (CardView) bindings[6]).setTag(null);
        // Lets this binding be found again from the root view.
        this.setRootTag(root);
        // Must come after parkingAreaInclude is assigned, since invalidateAll calls into it; it
        // also replaces the -1 set above with 8.
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long dirtyFlags;
        // Copy and reset the bits together under the lock, so changes flagged while this pass runs
        // are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final ParkingAreaDistanceVerificationViewModel viewModel = this.mViewModel;
        ParkingAreaNameAndCodeViewModel parkingAreaNameAndCodeViewModel;
        ConfirmClickListener confirmButtonPressed;
        ReplacePinClickListener replacePinButtonPressed;
        String distanceFromUserToParkedLocation;
        String idLabel;
        LatLng parkedLocation;
        // 0xF covers every bit; with none set, all outputs stay null and only the include is
        // processed.
        if ((dirtyFlags & 0xFL) != 0x0L) {
            // 0xC means the view model was replaced or a full rebind was asked for; a null view
            // model leaves the nested view model, listeners and location null, which removes both
            // click listeners below.
            if ((dirtyFlags & 0xCL) != 0x0L && viewModel != null) {
                parkingAreaNameAndCodeViewModel = viewModel.getParkingAreaNameAndCodeViewModel();
                confirmButtonPressed = this.confirmClickListener;
                if (confirmButtonPressed == null) {
                    confirmButtonPressed = new ConfirmClickListener();
                    this.confirmClickListener = confirmButtonPressed;
                }
                // Repointing the cached listener keeps the same object on the button while clicks
                // go to the current view model.
                confirmButtonPressed.value = this.mViewModel;
                parkedLocation = viewModel.getParkedLocation();
                replacePinButtonPressed = this.replacePinClickListener;
                if (replacePinButtonPressed == null) {
                    replacePinButtonPressed = new ReplacePinClickListener();
                    this.replacePinClickListener = replacePinButtonPressed;
                }
                replacePinButtonPressed.value = this.mViewModel;
            }
            else {
                parkingAreaNameAndCodeViewModel = null;
                confirmButtonPressed = null;
                replacePinButtonPressed = null;
                parkedLocation = null;
            }
            // 0xD is distance changed, view model replaced or full rebind; e.g. dirtyFlags 0x1
            // passes here but fails the 0xC and 0xE checks, so only the distance text is
            // refreshed.
            if ((dirtyFlags & 0xDL) != 0x0L) {
                ObservableField<String> distanceFromUserToParkedLocation2;
                if (viewModel != null) {
                    distanceFromUserToParkedLocation2 = viewModel.getDistanceFromUserToParkedLocation();
                }
                else {
                    distanceFromUserToParkedLocation2 = null;
                }
                // Re-registering slot 0 moves the change listener to the current field; passing
                // null drops the earlier listener.
                this.updateRegistration(0, distanceFromUserToParkedLocation2);
                if (distanceFromUserToParkedLocation2 != null) {
                    distanceFromUserToParkedLocation = distanceFromUserToParkedLocation2.get();
                }
                else {
                    distanceFromUserToParkedLocation = null;
                }
            }
            else {
                distanceFromUserToParkedLocation = null;
            }
            // 0xE is id label changed, view model replaced or full rebind; e.g. dirtyFlags 0x2
            // refreshes only the id text.
            if ((dirtyFlags & 0xEL) != 0x0L) {
                ObservableField<String> parkingAreaIdLabel;
                if (viewModel != null) {
                    parkingAreaIdLabel = viewModel.getParkingAreaIdLabel();
                }
                else {
                    parkingAreaIdLabel = null;
                }
                this.updateRegistration(1, parkingAreaIdLabel);
                if (parkingAreaIdLabel != null) {
                    idLabel = parkingAreaIdLabel.get();
                }
                else {
                    idLabel = null;
                }
            }
            else {
                idLabel = null;
            }
        }
        else {
            idLabel = null;
            parkingAreaNameAndCodeViewModel = null;
            confirmButtonPressed = null;
            distanceFromUserToParkedLocation = null;
            replacePinButtonPressed = null;
            parkedLocation = null;
        }
        if ((dirtyFlags & 0xDL) != 0x0L) {
            TextViewBindingAdapter.setText(this.distanceText, (CharSequence)distanceFromUserToParkedLocation);
        }
        if ((dirtyFlags & 0xCL) != 0x0L) {
            final MapView mapView = this.mapView;
            // With no parked location or a null AppState.analytics the map is left untouched,
            // while the include and button listeners below are still updated.
            if (parkedLocation != null) {
                final AppState appState = AppState.INSTANCE;
                final GeoPoint analytics = AppState.analytics;
                if (analytics != null) {
                    Integer pinSize = null;
                    // Forwards the MapView onCreate with no saved state before the map is
                    // requested, and does so on every pass that reaches here.
                    mapView.onCreate(null);
                    mapView.setClickable(false);
                    mapView.setVisibility(View.INVISIBLE);
                    // The pin height is needed to position the parked location on the map
                    final Drawable drawable = ContextCompat.getDrawable(mapView.getContext(),
                            dk.brarono.okarrivalkit.R.drawable.bil_pin);
                    if (drawable != null) {
                        pinSize = drawable.getIntrinsicHeight();
                    }
                    // If the pin drawable cannot be loaded, getMapAsync is never called and the
                    // map is left invisible.
                    if (pinSize != null) {
                        final int intValue = pinSize;
                        mapView.getMapAsync(new MapSetupCallback(mapView, parkedLocation, analytics, parkedLocation, intValue));
                    }
                }
            }
            // The nested view model is passed on even when null.
            this.parkingAreaInclude.setViewModel(parkingAreaNameAndCodeViewModel);
            this.replacePinButton.setOnClickListener((View.OnClickListener)replacePinButtonPressed);
            this.confirmButton.setOnClickListener((View.OnClickListener)confirmButtonPressed);
        }
        if ((dirtyFlags & 0xEL) != 0x0L) {
            TextViewBindingAdapter.setText(this.parkingAreaIdText, (CharSequence)idLabel);
        }
        // Runs the include's pending bindings in the same pass, after its view model was set
        // above.
        ViewDataBinding.executeBindingsOn(this.parkingAreaInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has unprocessed bits or the included binding still has work.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.parkingAreaInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits: 0x8 alone satisfies every mask in executeBindings
            // (0xF, 0xC, 0xD and 0xE).
            this.dirtyFlags = 8L;
        }
        this.parkingAreaInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 1 is the id label field and slot 0 the distance field; only whole-value
        // notifications (BR._all, which ObservableField.set sends) mark a bit, and any other field
        // id returns false.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                final ObservableField observableField = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            }
            case 0: {
                final ObservableField observableField2 = (ObservableField)object;
                if (fieldId == BR._all) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        this.parkingAreaInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean evaluation_flag = true;
        // Only variable id 3 is accepted; any other id returns false with no side effects.
        if (3 == variableId) {
            this.mViewModel = (ParkingAreaDistanceVerificationViewModel)variable;
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            this.notifyPropertyChanged(3);
            super.requestRebind();
        } else {
            evaluation_flag = false;
        }
        return evaluation_flag;
    }

    /**
     * Click target for the replace-pin button; value is set in executeBindings before the listener
     * is attached, and the click is forwarded with the clicked view.
     */
    public static class ReplacePinClickListener implements View.OnClickListener {
        public ParkingAreaDistanceVerificationViewModel value;

        @Override
        public void onClick(final View view) {
            this.value.onReplacePinButtonPressed(view);
        }
    }

    /**
     * Click target for the confirm button, filled and attached the same way as
     * ReplacePinClickListener.
     */
    public static class ConfirmClickListener implements View.OnClickListener {
        public ParkingAreaDistanceVerificationViewModel value;

        @Override
        public void onClick(final View view) {
            this.value.onConfirmButtonPressed(view);
        }
    }
}
