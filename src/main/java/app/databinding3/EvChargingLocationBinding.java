/*
 * Abstract data-binding base for a layout bound to one charging-location value. It keeps no view
 * references and only forwards the binding component, root and observed-field count to
 * ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;

import dk.brarono.evchargingkit.entities.EVChargingLocation;

public abstract class EvChargingLocationBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public EVChargingLocation mLocation;

    public EvChargingLocationBinding(Object _bindingComponent, View _root, int localFieldCount
        ) {
        super(_bindingComponent, _root, localFieldCount);
    }
}
