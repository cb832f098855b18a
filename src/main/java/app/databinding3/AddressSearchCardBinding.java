/*
 * Abstract data-binding base for an address search card layout. It holds a bindable view model
 * field and stores the included address search binding passed to the constructor as the non-null
 * searchCard.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import app.findaddress.AddressSearchBinding;

import shape.dk.okbil.pages.find.parking.search.AddresseSearchCardViewModel;

public abstract class AddressSearchCardBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public AddresseSearchCardViewModel mViewModel;
    @NonNull
    public final AddressSearchBinding searchCard;

    public AddressSearchCardBinding(Object _bindingComponent, View _root, int localFieldCount
        , AddressSearchBinding searchCard
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.searchCard = searchCard;
    }
}
