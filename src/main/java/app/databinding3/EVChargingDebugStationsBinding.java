/*
 * Exposes the debug EV-charging stations layout: its station RecyclerView and the bindable view
 * model that feeds it.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugStationsViewModel;

public abstract class EVChargingDebugStationsBinding extends ViewDataBinding {

    @Bindable
    public EVChargingDebugStationsViewModel mViewModel;
    /**
     * The list is passed in by the subclass constructor and never replaced, so adapters can be
     * attached to it once the binding exists.
     */
    @NonNull
    public final RecyclerView stationList;

    public EVChargingDebugStationsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView stationList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stationList = stationList;
    }
}
