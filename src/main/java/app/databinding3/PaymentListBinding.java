/*
 * Abstract data binding base for the payment list layout, holding its RecyclerView and a
 * PaymentViewModel written through the abstract setPaymentViewModel and read back through
 * getPaymentViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public abstract class PaymentListBinding extends ViewDataBinding {

  public PaymentListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView list
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
  }
  @Bindable
  public PaymentViewModel mPaymentViewModel;

  public abstract void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel);

  @NonNull
  public final RecyclerView list;

    /**
     * Returns null until the field has been assigned.
     */
    @Nullable
    public PaymentViewModel getPaymentViewModel() {
        return mPaymentViewModel;
    }
}
