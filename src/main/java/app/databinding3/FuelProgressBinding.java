/*
 * Abstract data binding base for the fuel progress step layout: it holds the card, the title,
 * price and liters text views and a FrameAnimationImageView, and exposes one
 * FuelProgressNavigationStepViewModel through the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.allanaction.demo.FrameAnimationImageView;

import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel;

public abstract class FuelProgressBinding extends ViewDataBinding {

  /**
   * Views arrive by position; the three TextView arguments share a type, so swapping two of them
   * compiles but stores each view in the wrong field.
   */
  public FuelProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
      , CardView card
      , TextView titleText
      , FrameLayout iconFrame
      , TextView priceText
      , TextView litersText
      , ImageView icon
      , FrameAnimationImageView animatedIcon
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.titleText = titleText;
    this.priceText = priceText;
    this.litersText = litersText;
    this.animatedIcon = animatedIcon;
  }
  @Bindable
  public FuelProgressNavigationStepViewModel mViewModel;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView litersText;

  @NonNull
  public final FrameAnimationImageView animatedIcon;

}
