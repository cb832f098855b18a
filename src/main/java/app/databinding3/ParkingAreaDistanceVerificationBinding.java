/*
 * Abstract binding base for a parking area distance check layout. It exposes no views, only a
 * bindable view model field for subclasses to fill.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaDistanceVerificationViewModel;

public abstract class ParkingAreaDistanceVerificationBinding extends ViewDataBinding {

    @Bindable
    public ParkingAreaDistanceVerificationViewModel mViewModel;

    public ParkingAreaDistanceVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
