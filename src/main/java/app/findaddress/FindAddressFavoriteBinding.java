/*
 * Declares the view handles and the bindable favorite-location provider for a favorite-address
 * list row; a concrete subclass maps the row layout and fills these views from the provider.
 */
package app.findaddress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemFavoriteLocationProviderProtocol;

public abstract class FindAddressFavoriteBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;

    /**
     * Not final and not set by the constructor; it stays null until setVariable in the subclass
     * assigns it and schedules a rebind.
     */
    @Bindable
    public FindAddressListItemFavoriteLocationProviderProtocol favoriteLocation;
    @NonNull
    public final TextView subtitleText;

    public FindAddressFavoriteBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View addressDivider, Guideline guideline, ImageView iconImage, TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
