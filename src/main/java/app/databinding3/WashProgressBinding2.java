/*
 * Abstract binding for a wash-progress card that exposes an icon, a CardView, a
 * FrameAnimationImageView and title and subtitle texts, plus a bindable
 * WashProgressNavigationStepViewModel. The constructor forwards component, root and local field
 * count to ViewDataBinding, then stores every view it receives in the field of the same name.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.allanaction.demo.FrameAnimationImageView;

import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel;

public abstract class WashProgressBinding2 extends ViewDataBinding {

    @NonNull
    public final ImageView iconView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameAnimationImageView animationView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @Bindable
    public WashProgressNavigationStepViewModel mViewModel;

    public WashProgressBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, CardView cardView, FrameAnimationImageView animationView, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.cardView = cardView;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
