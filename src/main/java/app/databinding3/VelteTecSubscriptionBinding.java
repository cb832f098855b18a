/*
 * Binding for a subscription detail layout with no stored view references. It exposes one bindable
 * view-model field, and its constructor only forwards the three base arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionDetailViewModel;

public abstract class VelteTecSubscriptionBinding extends ViewDataBinding {
  @Bindable
  public VelteTecSubscriptionDetailViewModel mVelteTecSubscriptionViewModel;

  public VelteTecSubscriptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
