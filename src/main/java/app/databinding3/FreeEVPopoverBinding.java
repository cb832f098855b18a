/*
 * Abstract binding for the free EV charging popover that holds title and message text views, two
 * Lottie animation views and a nullable view-model field. Its constructor passes the base
 * arguments to ViewDataBinding and keeps four of the supplied views in final fields.
 */
package app.databinding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import shape.dk.okbil.pages.find.free_ev_charging.FreeEVPopoverViewModel;

public abstract class FreeEVPopoverBinding extends ViewDataBinding {

    @Bindable
    public FreeEVPopoverViewModel mViewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LottieAnimationView primaryAnimation;

    @NonNull
    public final LottieAnimationView secondaryAnimation;

    @NonNull
    public final TextView messageText;

    /**
     * Each kept view is assigned exactly once here and cannot be replaced later, since the fields
     * are final.
     */
    public FreeEVPopoverBinding(Object _bindingComponent, View _root, int _localFieldCount, 
        TextView titleText, LinearLayout contentLayout, View dividerView, LottieAnimationView primaryAnimation, LottieAnimationView secondaryAnimation, 
        TextView messageText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.primaryAnimation = primaryAnimation;
        this.secondaryAnimation = secondaryAnimation;
        this.messageText = messageText;
    }

}
