/*
 * Abstract binding for a payment-and-vehicle panel. It exposes ten views: two side icons, a
 * content layout with title and subtitle texts, a payment card with its icon, and a footer with
 * amount and note texts. It also holds a bindable PaymentAndVehicleViewModel. The constructor
 * forwards component, root and local field count to ViewDataBinding and stores each view in the
 * field of the same name. Callers write the view model through the abstract setViewModel and read
 * it back with getViewModel.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel;

public abstract class PaymentAndVehicleBinding extends ViewDataBinding {

    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView paymentIcon;
    @NonNull
    public final CardView paymentCard;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView noteText;
    @Bindable
    public PaymentAndVehicleViewModel mViewModel;

    public PaymentAndVehicleBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView leftIcon, ImageView rightIcon, ConstraintLayout contentLayout, TextView titleText, TextView subtitleText, ImageView paymentIcon, CardView paymentCard, ConstraintLayout footerLayout, TextView amountText, TextView noteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.paymentIcon = paymentIcon;
        this.paymentCard = paymentCard;
        this.footerLayout = footerLayout;
        this.amountText = amountText;
        this.noteText = noteText;
    }

    /**
     * Abstract, so each concrete binding decides how a new view model is stored and rebound; the
     * parameter may be null.
     */
    public abstract void setViewModel(@Nullable PaymentAndVehicleViewModel viewModel);

    @Nullable
    public PaymentAndVehicleViewModel getViewModel() {
        return mViewModel;
    }
}
