/*
 * Binding for a shareable receipt. It keeps the card, its constraint container and a bindable
 * view-model field typed by an interface. Subclasses supply the setter that stores a new view
 * model. The getter returns the last value assigned, or null before any assignment.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.IShareableViewModel;

public abstract class ReceiptShareBinding2 extends ViewDataBinding {
  @Bindable
  public IShareableViewModel mShareableViewModel;

  @NonNull
  public final CardView receiptCard;

  @NonNull
  public final ConstraintLayout receiptContainer;

  /**
   * The shareText argument is not stored, so only the card and its container are reachable from
   * this binding.
   */
  public ReceiptShareBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ConstraintLayout containerLayout, TextView shareText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiptCard = cardView;
    this.receiptContainer = containerLayout;
  }

  public abstract void setShareableViewModel(@Nullable IShareableViewModel viewModel);

    @Nullable
    public IShareableViewModel getShareableViewModel() {
        return mShareableViewModel;
    }
}
