/*
 * Abstract data binding base for a receipt share email item, holding an icon, a text view and one
 * bindable ItemReceiptShareEmailViewModel in mViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.receipts.share.ItemReceiptShareEmailViewModel;

public abstract class ReceiptShareEmailBinding extends ViewDataBinding {

  /**
   * Both views are stored as final, non-null fields, set once here.
   */
  public ReceiptShareEmailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , ImageView icon
      , TextView text
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }
  @Bindable
  public ItemReceiptShareEmailViewModel mViewModel;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

}
