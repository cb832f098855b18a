package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaDistanceVerificationViewModel;

/**
 * Base of ParkingAreaMapBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class ParkingAreaMapBindingBase extends ViewDataBinding {
    @Bindable
    public ParkingAreaDistanceVerificationViewModel mViewModel;

    public ParkingAreaMapBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
