/*
 * Abstract binding base for a shared vehicle list navigation step. It exposes no views, only a
 * bindable view model field for subclasses to fill.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel;

public abstract class SharedVehicleListNavigationStepBinding extends ViewDataBinding {

    @Bindable
    public SharedVehicleListNavigationStepViewModel mViewModel;

    public SharedVehicleListNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
