/*
 * Abstract binding for a charging-progress card layout. It exposes a CardView root layout, a
 * second CardView, an icon and a Lottie animation view, plus a bindable
 * EVChargingProgressViewModel. The constructor forwards component, root and local field count to
 * ViewDataBinding, then stores the views it was given.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingProgressViewModel;

public abstract class EVChargingProgressBinding extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CardView rootLayout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LottieAnimationView progressAnimation;
    @Bindable
    public EVChargingProgressViewModel mViewModel;

    public EVChargingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView rootLayout, View subtitleText, LottieAnimationView progressAnimation, ImageView iconView, CardView cardView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.progressAnimation = progressAnimation;
        this.iconView = iconView;
        this.cardView = cardView;
    }

}
