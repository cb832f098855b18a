/*
 * Holds typed references to the views of an EV charging connector cell (an icon, a card, title and
 * subtitle texts, a status icon, price and distance texts and a progress bar) together with the
 * bound EVChargingConnectorCellItemViewModel. The constructor takes views the caller has already
 * located and stores them in final fields. The view model lives in a public @Bindable field that
 * the constructor does not set.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingConnectorCellItemViewModel;

public abstract class EvChargingConnectorCellItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Null until a model is assigned, so code reading it must handle null.
   */
  @Bindable
  public EVChargingConnectorCellItemViewModel viewModel;

  public EvChargingConnectorCellItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, CardView cardContainer, TextView titleText,
      TextView subtitleText, ImageView statusIcon, TextView priceText, TextView distanceText,
      View anchorView, ProgressBar progressBar) {
    // The base class receives the binding component, the root view and the count of observable
    // slots before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.cardContainer = cardContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusIcon = statusIcon;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.progressBar = progressBar;
  }
}
