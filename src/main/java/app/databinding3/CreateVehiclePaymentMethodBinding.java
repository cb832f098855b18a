/*
 * Abstract binding for a create-vehicle payment-method item; it declares only the bindable view
 * model and leaves view updates to a subclass.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverPaymentMethodItemCreateVehicleViewModel;

public abstract class CreateVehiclePaymentMethodBinding extends ViewDataBinding {

    @Bindable
    public StationPopoverPaymentMethodItemCreateVehicleViewModel createVehicleViewModel;
    /**
     * The icon view is accepted but not stored, so callers have to reach it through the root view.
     */
    public CreateVehiclePaymentMethodBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
