/*
 * Declares the card container, title and subtitle views and a bindable place provider for a
 * card-style place row, and leaves binding the values to a subclass.
 */
package app.findaddress;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol;

public abstract class FindAddressPlaceCardBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout cardLayout;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Null until a subclass or caller assigns it; the constructor does not set it.
     */
    @Bindable
    public FindAddressListItemPlaceProviderProtocol placeProvider;

    public FindAddressPlaceCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , View addressDivider, ImageView iconImage, FrameLayout cardLayout, TextView subtitleText, TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardLayout = cardLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
