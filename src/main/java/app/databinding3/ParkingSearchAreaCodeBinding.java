/*
 * Abstract binding base for the parking area-code search popover, holding a
 * ParkingSearchAreaCodeViewModel in a bindable field; the constructor forwards its first three
 * arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingSearchAreaCodeViewModel;

public abstract class ParkingSearchAreaCodeBinding extends ViewDataBinding{
    @Bindable
    public ParkingSearchAreaCodeViewModel mViewModel;

    public ParkingSearchAreaCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title, TextView postCodeLabel) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
