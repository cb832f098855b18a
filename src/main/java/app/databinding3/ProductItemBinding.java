/*
 * Abstract binding for one product row. It holds a progress bar, the name and price text views,
 * and a bindable view model field that a concrete subclass uses to fill those views when bindings
 * run.
 */
package app.databinding3;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.ProductItemViewModel;

public abstract class ProductItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView priceText;

  @Bindable
  public ProductItemViewModel viewModel;

  public ProductItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TextView nameText, TextView priceText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.nameText = nameText;
    this.priceText = priceText;
  }
}
