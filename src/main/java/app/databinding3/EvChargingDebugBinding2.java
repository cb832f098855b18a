/*
 * Abstract binding for an EV-charging debug screen, holding the bindable flow view model and the
 * flow Spinner supplied by a subclass.
 */
package app.databinding3;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugFlowViewModel;

public abstract class EvChargingDebugBinding2 extends ViewDataBinding {

    @Bindable
    public EVChargingDebugFlowViewModel evChargingDebugFlowViewModel;
    @NonNull
    public final Spinner flowSpinner;
    /**
     * Only the spinner is kept; the base constructor receives the component, the root and the
     * count of observed fields.
     */
    public EvChargingDebugBinding2(Object _bindingComponent, View _root, int _localFieldCount,Spinner flowSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flowSpinner = flowSpinner;
    }
}
