/*
 * Binding for a wash progress screen. It keeps two MotionLayouts, a status icon, a progress card,
 * two Lottie animations, a status title and a status text, plus a bindable step view-model field.
 * The constructor forwards the base arguments to ViewDataBinding and then assigns the eight kept
 * views.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import shape.dk.okbil.pages.find.station.popover.wash.TaktWashProgressNavigationStepViewModel;

public abstract class WashProgressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LottieAnimationView washAnimation;

  @Bindable
  public TaktWashProgressNavigationStepViewModel mWashProgressStepViewModel;

  /**
   * The shadow, glanceShadow, bottomSheet and bottomSheetContent arguments are not stored. Most
   * kept fields are declared below the constructor, yet being final, each must still be assigned
   * exactly once here.
   */
  public WashProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MotionLayout progressLayout, MotionLayout stepLayout, View shadow, View glanceShadow,
      FrameLayout bottomSheet, LinearLayout bottomSheetContent, ImageView statusIcon,
      CardView progressCard, LottieAnimationView washAnimation,
      LottieAnimationView finishAnimation, TextView statusTitle, TextView statusText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressLayout = progressLayout;
    this.stepLayout = stepLayout;
    this.statusIcon = statusIcon;
    this.progressCard = progressCard;
    this.washAnimation = washAnimation;
    this.finishAnimation = finishAnimation;
    this.statusTitle = statusTitle;
    this.statusText = statusText;
  }

  /**
   * The fields from here on are final, and the constructor above is the only place that sets them.
   */
  @NonNull
  public final MotionLayout progressLayout;

  @NonNull
  public final MotionLayout stepLayout;

  @NonNull
  public final CardView progressCard;

  @NonNull
  public final LottieAnimationView finishAnimation;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusText;
}
