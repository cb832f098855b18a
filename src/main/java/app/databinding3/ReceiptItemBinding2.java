/*
 * Abstract data binding base for a receipt row: it keeps the receipt icon and the title and amount
 * text views, and one bindable ReceiptUIProtocol set through the abstract setReceipt and read
 * through getReceipt.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.ReceiptUIProtocol;

public abstract class ReceiptItemBinding2 extends ViewDataBinding {


  @Bindable
  public ReceiptUIProtocol mReceipt;

  /**
   * Title and amount are both TextViews passed by position, so swapping them compiles but stores
   * each in the other's field.
   */
  public ReceiptItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView receiptIcon
      , TextView titleText
      , TextView amountText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.receiptIcon = receiptIcon;
    this.titleText = titleText;
    this.amountText = amountText;
  }
  public abstract void setReceipt(@Nullable ReceiptUIProtocol receipt);

  @NonNull
  public final ImageView receiptIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

    @Nullable
    public ReceiptUIProtocol getReceipt() {
        return mReceipt;
    }
}
