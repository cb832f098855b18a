/*
 * Abstract binding for a sponsor card item that exposes a card view, an image view and a title
 * text, and keeps a SponsorCardOtherItemViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.sponsor.SponsorCardOtherItemViewModel;

abstract public class SponsorCardOtherItemBinding extends ViewDataBinding {

    @Bindable
    public SponsorCardOtherItemViewModel mViewModel;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;


    public SponsorCardOtherItemBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView, Guideline guideline, ImageView imageView, ImageView it, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.imageView = it;
        this.titleView = titleView;
    }
}
