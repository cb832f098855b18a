/*
 * Abstract binding for a private sponsor card list item that holds its view model and exposes the
 * card, logo image, icon image and title text.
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

import shape.dk.okbil.pages.user.sponsor.SponsorCardPrivateItemViewModel;

public abstract class SponsorCardPrivateItemBinding extends ViewDataBinding {

    @Bindable
    public SponsorCardPrivateItemViewModel viewModel;

    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView titleText;

    /**
     * After the superclass call, card, logo, icon and title are assigned to card, logoImage,
     * iconImage and titleText in that order.
     */
    public SponsorCardPrivateItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final CardView card, final Guideline gl1, final ImageView logo, final ImageView icon, final TextView title) {
        super(bindingComponent, view, localFieldCount);
        this.card = card;
        this.logoImage = logo;
        this.iconImage = icon;
        this.titleText = title;
    }
}
