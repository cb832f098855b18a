/*
 * Abstract data binding base for a wash payment method header, holding a bindable
 * RecommendedWashPaumentMethodHeaderViewModel and passing its constructor arguments straight to
 * ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaumentMethodHeaderViewModel;

public abstract class RecommendedWashPaymentMethodHeaderBinding extends ViewDataBinding {
  @Bindable
  public RecommendedWashPaumentMethodHeaderViewModel mPaymentMethodHeaderViewModel;

  public RecommendedWashPaymentMethodHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
