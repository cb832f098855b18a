package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel;

/**
 * Base of SharedVehicleListBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class SharedVehicleListBindingBase extends ViewDataBinding {
    @Bindable
    public SharedVehicleListNavigationStepViewModel mViewModel;

    public SharedVehicleListBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
