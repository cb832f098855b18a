/*
 * Abstract binding base for a charging-station layout whose only state is a bindable station
 * entity, null until a subclass sets it.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.evchargingkit.entities.EVChargingStation;

public abstract class AbstractEvChargingStationBinding extends ViewDataBinding {

    @Bindable
    public EVChargingStation mEvChargingStation;

    public AbstractEvChargingStationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
