/*
 * Binds a receipt screen to a ReceiptUIProtocol, so any implementation of that type can drive it,
 * not one view model class. It keeps the root and content layouts, a header card, an ErrorView,
 * and a nested ReceiptShareBinding2 for an included footer. The model goes in through the abstract
 * setViewModel and comes back from getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;
import shape.dk.okbil.widgets.ErrorView;

public abstract class ReceiptBinding6 extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final CardView headerCard;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Binding of an included footer layout. The footer's views are reached through this field.
   */
  @NonNull
  public final ReceiptShareBinding2 footerBinding;

  @Bindable
  public ReceiptUIProtocol mViewModel;

  public ReceiptBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, CardView headerCard, RelativeLayout itemLayout,
      ErrorView errorView, LinearLayout contentLayout, ReceiptShareBinding2 footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.headerCard = headerCard;
    this.errorView = errorView;
    this.contentLayout = contentLayout;
    this.footerBinding = footerBinding;
  }

  /**
   * getViewModel returns mViewModel, which is null until an implementation stores a model.
   */
  public abstract void setViewModel(@Nullable ReceiptUIProtocol viewModel);

    @Nullable
    public ReceiptUIProtocol getViewModel() {
        return mViewModel;
    }
}
