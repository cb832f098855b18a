/*
 * Abstract data binding base for the credit agreement payment method list: it keeps the
 * RecyclerView and Toolbar and one bindable CreditAgreementPaymentMethodListViewModel, written
 * through the abstract setViewModel and read back through getViewModel.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.user.credit_agreement.CreditAgreementPaymentMethodListViewModel;

public abstract class PaymentMethodListBinding extends ViewDataBinding {

  /**
   * The list and toolbar are passed by position and stored as final fields, so they cannot be
   * replaced after construction.
   */
  public PaymentMethodListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , RecyclerView list
      , Toolbar toolbar
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.toolbar = toolbar;
  }
  @Bindable
  public CreditAgreementPaymentMethodListViewModel mViewModel;

  public abstract void setViewModel(@Nullable CreditAgreementPaymentMethodListViewModel viewModel);

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

    @Nullable
    public CreditAgreementPaymentMethodListViewModel getViewModel() {
        return mViewModel;
    }
}
