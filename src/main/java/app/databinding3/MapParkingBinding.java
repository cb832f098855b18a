/*
 * Connects a MapParkingViewModel to a parking map marker made of an icon, a Lottie animation view
 * and a secondary icon. The views are fixed at construction. The model goes in through the
 * abstract setViewModel and is read back from mViewModel by getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import shape.dk.okbil.pages.find.parking.MapParkingViewModel;

public abstract class MapParkingBinding extends ViewDataBinding {

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView secondaryIcon;

  /**
   * Read by getViewModel and null until a model is stored.
   */
  @Bindable
  public MapParkingViewModel mViewModel;

  public MapParkingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, LottieAnimationView animationView, ImageView secondaryIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.secondaryIcon = secondaryIcon;
  }

  public abstract void setViewModel(@Nullable MapParkingViewModel viewModel);

    @Nullable
    public MapParkingViewModel getViewModel() {
        return mViewModel;
    }
}
