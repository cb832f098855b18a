/*
 * Abstract data binding holding one bindable EVConnectorStatusWithTimestamp; it declares no views,
 * so any binding of that status to the layout happens in a subclass.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.debug.EVConnectorStatusWithTimestamp;

public abstract class EvConnectorStatusBinding extends ViewDataBinding {

    @Bindable
    public EVConnectorStatusWithTimestamp connectorStatus;

    public EvConnectorStatusBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
