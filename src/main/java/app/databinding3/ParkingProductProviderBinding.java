/*
 * Abstract binding that only declares the bindable parking product provider view model; its
 * constructor passes everything to ViewDataBinding and keeps no view references.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductInitialProductProviderViewModel;

public abstract class ParkingProductProviderBinding extends ViewDataBinding {

    @Bindable
    public ParkingProductInitialProductProviderViewModel parkingProductProviderViewModel;
    public ParkingProductProviderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
