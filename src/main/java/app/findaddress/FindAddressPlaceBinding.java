/*
 * Declares the title and subtitle views and the bindable place provider for a place-search result
 * row; a concrete subclass maps the layout and fills the texts from the provider.
 */
package app.findaddress;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.okbilistkit.components.pages.find.FindAddressListItemPlaceProviderProtocol;

public abstract class FindAddressPlaceBinding extends ViewDataBinding {
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Left null by the constructor and assigned later through the subclass's setVariable.
     */
    @Bindable
    public FindAddressListItemPlaceProviderProtocol placeProvider;

    public FindAddressPlaceBinding(Object component,
                               View root,
                               int localFieldCount,
                               View addressDivider,
                               TextView subtitleText,
                               TextView titleText
                                 ) {
        super(component, root, localFieldCount);
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
