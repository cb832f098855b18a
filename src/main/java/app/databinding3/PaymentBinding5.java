/*
 * Keeps no view references, only a PaymentViewModel in mViewModel. The model is set through the
 * abstract setViewModel and returned by getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.payment.PaymentViewModel;

public abstract class PaymentBinding5 extends ViewDataBinding {

  @Bindable
  public PaymentViewModel mViewModel;

  public PaymentBinding5(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * getViewModel returns null until an implementation stores the model in mViewModel.
   */
  public abstract void setViewModel(@Nullable PaymentViewModel viewModel);

    @Nullable
    public PaymentViewModel getViewModel() {
        return mViewModel;
    }
}
