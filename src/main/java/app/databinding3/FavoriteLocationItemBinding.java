/*
 * Abstract binding for a favorite-location list item that holds its view model and the title,
 * subtitle and icon views given to the constructor.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationItemViewModel;

public abstract class FavoriteLocationItemBinding extends ViewDataBinding {

    @Bindable
    public FavoriteLocationItemViewModel viewModel;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * After the superclass call, title, subtitle and icon are assigned to titleText, subtitleText
     * and icon in that order.
     */
    public FavoriteLocationItemBinding(final Object bindingComponent, final View view, final int localFieldCount, final TextView title, final TextView subtitle, final ImageView placeholderIcon, final ImageView icon) {
        super(bindingComponent, view, localFieldCount);
        this.titleText = title;
        this.subtitleText = subtitle;
        this.icon = icon;
    }
}
