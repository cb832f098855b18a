/*
 * Binds a ServiceAreaMessageViewModel to a layout that keeps no views as fields. The @Bindable
 * viewModel field is null until assigned.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.area.ServiceAreaMessageViewModel;

public abstract class ServiceAreaMessageBinding extends ViewDataBinding {

  @Bindable
  public ServiceAreaMessageViewModel viewModel;

  public ServiceAreaMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
