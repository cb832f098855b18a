/*
 * Abstract binding for an EV-charging station popover that nests a PaymentAndVehicleBinding for
 * its content and exposes an ErrorView beside the bindable station view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel;
import shape.dk.okbil.widgets.ErrorView;

public abstract class EvChargingStationPopoverBinding extends ViewDataBinding {

    @NonNull
    public final PaymentAndVehicleBinding contentBinding;
    @Bindable
    public EVChargingStationViewModel evChargingStationViewModel;
    @NonNull
    public final ErrorView errorView;
    /**
     * The nested content binding and the error view are stored, while the FrameLayout root
     * argument is not kept as a field.
     */
    public EvChargingStationPopoverBinding(Object _bindingComponent, View _root, int _localFieldCount,PaymentAndVehicleBinding contentBinding,ErrorView errorView,FrameLayout root) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBinding = contentBinding;
        this.errorView = errorView;
    }
}
