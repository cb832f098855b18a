/*
 * Abstract binding for a support-club list item that stores the card, logo, divider, progress bar
 * and two text views alongside the bindable item view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.sponsor.ItemSupportClubViewModel;

public abstract class SupportClubItemBinding extends ViewDataBinding {

    @Bindable
    public ItemSupportClubViewModel supportClubItemViewModel;
    @NonNull
    public final CardView clubCard;
    @NonNull
    public final ImageView clubLogo;
    @NonNull
    public final View divider;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView subtitleText;
    /**
     * The container parameter is stored as clubCard, and the caption TextView is received but not
     * kept; every other stored view keeps its parameter name.
     */
    public SupportClubItemBinding(Object _bindingComponent, View _root, int _localFieldCount,CardView container,ImageView clubLogo,View divider,ProgressBar progressBar,TextView nameText,TextView caption,TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clubCard = container;
        this.clubLogo = clubLogo;
        this.divider = divider;
        this.progressBar = progressBar;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
}
