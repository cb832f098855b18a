/*
 * Abstract binding for a vehicle item in a station popover that exposes its CardView and a
 * bindable StationPopoverVehicleItemViewModel. The constructor forwards component, root and local
 * field count to ViewDataBinding and keeps the card.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleItemViewModel;

public abstract class StationPopoverVehicleItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView vehicleCard;
    @Bindable
    public StationPopoverVehicleItemViewModel mViewModel;

    public StationPopoverVehicleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView vehicleCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vehicleCard = vehicleCard;
    }
}
