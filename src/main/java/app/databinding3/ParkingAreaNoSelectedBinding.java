/*
 * Abstract binding for a parking area item shown when nothing is selected, keeping a
 * ParkingAreaNoSelectedItemViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNoSelectedItemViewModel;

abstract public class ParkingAreaNoSelectedBinding extends ViewDataBinding {

    @Bindable
    public ParkingAreaNoSelectedItemViewModel mViewModel;


    public ParkingAreaNoSelectedBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
