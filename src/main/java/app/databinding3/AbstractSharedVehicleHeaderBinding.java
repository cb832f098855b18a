/*
 * Abstract binding base for a shared-vehicle list header, exposing one bindable header view model
 * that starts as null.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListItemHeaderViewModel;

public abstract class AbstractSharedVehicleHeaderBinding extends ViewDataBinding {

    @Bindable
    public SharedVehicleListItemHeaderViewModel mSharedVehicleListItemHeaderViewModel;

    public AbstractSharedVehicleHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
