/*
 * Binds an EVChargingDebugSessionStatusViewModel to a layout whose only kept view is a
 * RecyclerView, which the constructor stores in a final field.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugSessionStatusViewModel;

public abstract class EvChargingDebugSessionStatusBinding extends ViewDataBinding {

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public EVChargingDebugSessionStatusViewModel viewModel;

  public EvChargingDebugSessionStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
