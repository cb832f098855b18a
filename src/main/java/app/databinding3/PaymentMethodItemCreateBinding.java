/*
 * Binding for a payment-method creation item that exposes one TextView and a bindable view-model
 * field. The constructor also receives clickArea and icon but stores only textView, so those two
 * views cannot be reached through this binding.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemCreateViewModel;

public abstract class PaymentMethodItemCreateBinding extends ViewDataBinding {
  @NonNull
  public final TextView textView;

  @Bindable
  public PaymentMethodSelectionItemCreateViewModel mPaymentMethodViewModel;

  public PaymentMethodItemCreateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clickArea, ImageView icon, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
