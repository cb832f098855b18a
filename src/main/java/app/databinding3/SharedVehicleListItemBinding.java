/*
 * Abstract binding for a shared-vehicle list item, holding only a nullable view-model field and
 * forwarding its constructor arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListItemViewModel;

public abstract class SharedVehicleListItemBinding extends ViewDataBinding {

    @Bindable
    public SharedVehicleListItemViewModel mViewModel;

    public SharedVehicleListItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
