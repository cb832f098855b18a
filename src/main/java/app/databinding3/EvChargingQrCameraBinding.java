/*
 * Binds an EVChargingQrCameraViewModel to a camera screen. It keeps the nested toolbar binding and
 * the card that holds the camera as final fields.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrCameraViewModel;

public abstract class EvChargingQrCameraBinding extends ViewDataBinding {

  /**
   * Binding of an included PlainLayoutBinding layout, so the toolbar's views are reached through
   * this object and not directly.
   */
  @NonNull
  public final PlainLayoutBinding toolbarBinding;

  @NonNull
  public final MaterialCardView cameraCard;

  /**
   * Null until a model is assigned.
   */
  @Bindable
  public EVChargingQrCameraViewModel viewModel;

  public EvChargingQrCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PlainLayoutBinding toolbarBinding, TextView qrOverlay,
      MaterialCardView cameraCard, MaterialCardView finderCard, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    this.cameraCard = cameraCard;
  }
}
