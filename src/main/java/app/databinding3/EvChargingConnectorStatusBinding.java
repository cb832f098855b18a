/*
 * Abstract data binding base for a connector status screen: it exposes the connector RecyclerView
 * handed in through the constructor and a bindable field for the connector status view model.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugConnectorStatusViewModel;

public abstract class EvChargingConnectorStatusBinding extends ViewDataBinding {
  /**
   * Set once from the constructor argument; this class never fills the list or gives it an
   * adapter.
   */
  @NonNull
  public final RecyclerView connectorList;

  @Bindable
  public EVChargingDebugConnectorStatusViewModel mConnectorStatusViewModel;

  public EvChargingConnectorStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView connectorList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectorList = connectorList;
  }
}
