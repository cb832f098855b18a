/*
 * Declares the abstract data-binding base for the EV charging debug locations layout. It exposes a
 * bindable EVChargingDebugLocationsViewModel and the layout's RecyclerView, which the constructor
 * keeps after forwarding the base arguments.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugLocationsViewModel;

public abstract class EvChargingDebugLocationsBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public EVChargingDebugLocationsViewModel mViewModel;
    @NonNull
    public final RecyclerView recyclerView;

    public EvChargingDebugLocationsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }
}
