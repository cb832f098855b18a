/*
 * Abstract data binding base for a layout bound to one EVChargingSession held in mChargingSession;
 * it keeps no view references of its own.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.evchargingkit.entities.EVChargingSession;

public abstract class EvChargingSessionBinding extends ViewDataBinding {

  public EvChargingSessionBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @Bindable
  public EVChargingSession mChargingSession;

}
