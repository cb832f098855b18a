/*
 * Binds a ParkingProgressProviderViewModel to a parking progress layout. It keeps a progress card,
 * a secondary card, percent and label texts, and a nested GiftCardCampaignDialogBinding for an
 * included layout.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingProgressProviderViewModel;

public abstract class ParkingProgressProviderBinding extends ViewDataBinding {

  @NonNull
  public final CardView progressCard;

  /**
   * Nested binding of an included layout. That layout's views and variables are reached through
   * this field.
   */
  @NonNull
  public final GiftCardCampaignDialogBinding progressBinding;

  @NonNull
  public final CardView secondaryCard;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView labelText;

  /**
   * Null until a model is assigned, so readers must allow null.
   */
  @Bindable
  public ParkingProgressProviderViewModel viewModel;

  public ParkingProgressProviderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconImage, CardView progressCard,
      GiftCardCampaignDialogBinding progressBinding, ImageView secondaryIcon,
      CardView secondaryCard, TextView percentText, TextView labelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressCard = progressCard;
    this.progressBinding = progressBinding;
    this.secondaryCard = secondaryCard;
    this.percentText = percentText;
    this.labelText = labelText;
  }
}
