/*
 * Declares the abstract data-binding base for the parking process indicator layout. It exposes a
 * bindable ParkingProcessIndicatorViewModel, a LottieAnimationView, a CardView and two TextViews,
 * for title and message. The constructor forwards the binding component, root and local field
 * count, then stores the four views.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;

import com.airbnb.lottie.LottieAnimationView;

import shape.dk.okbil.pages.find.parking.popover.ParkingProcessIndicatorViewModel;

public abstract class ParkingProcessIndicatorBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public ParkingProcessIndicatorViewModel mViewModel;
    /**
     * A Lottie animation view, so the indicator is driven by the Lottie library's play and
     * progress calls rather than by a drawable.
     */
    @NonNull
    public final LottieAnimationView indicatorAnimation;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;

    public ParkingProcessIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, LottieAnimationView indicatorAnimation, CardView card, TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indicatorAnimation = indicatorAnimation;
        this.card = card;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
