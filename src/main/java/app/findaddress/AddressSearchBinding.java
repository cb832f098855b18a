/*
 * Declares the shape of the address search screen binding: two included bindings, typed
 * AddressSearchHeaderBinding and PlacesSearchResultsBinding, and a bindable FindAddressComponent
 * view model. AddressSearchFragmentBinding supplies the view mapping and the body of setViewModel.
 */
package app.findaddress;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.FindAddressComponent;

public abstract class AddressSearchBinding extends ViewDataBinding {

    // included bindings
    @NonNull
    public final AddressSearchHeaderBinding contentBinding;
    @NonNull
    public final PlacesSearchResultsBinding headerBinding;

    @Bindable
    public FindAddressComponent mViewModel;

    public AddressSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, AddressSearchHeaderBinding contentBinding, PlacesSearchResultsBinding headerBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBinding = contentBinding;
        this.headerBinding = headerBinding;
    }


    public abstract void setViewModel(@Nullable FindAddressComponent viewModel);
}
