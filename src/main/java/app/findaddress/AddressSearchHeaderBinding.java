/*
 * Declares the search bar binding shape: the editable search field, the hint text and a bindable
 * SearchBarHandler view model. setViewModel is left to subclasses such as
 * AddressSearchFieldBinding, and AddressSearchFragmentBinding hands its FindAddressComponent to
 * this type through that method.
 */
package app.findaddress;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.search.SearchBarHandler;

public abstract class AddressSearchHeaderBinding extends ViewDataBinding {

    // views
    @NonNull
    public final EditText searchField;
    @NonNull
    public final TextView hintText;

    @Bindable
    public SearchBarHandler mViewModel;

    public AddressSearchHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView clearIcon, EditText searchField, TextView hintText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchField = searchField;
        this.hintText = hintText;
    }


    public abstract void setViewModel(@Nullable SearchBarHandler viewModel);
}
