/*
 * Abstract data-binding base for a favorite-location details layout, with a bindable view model
 * and two kept view references. The constructor receives six views but stores only the title text
 * and the name input in this class. The other four arguments pass through unused here.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationDetailsViewModel;

public abstract class FavoriteLocationDetailsBinding extends androidx.databinding.ViewDataBinding {
    @Bindable
    public FavoriteLocationDetailsViewModel mViewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText nameInput;

    public FavoriteLocationDetailsBinding(Object _bindingComponent, View _root, int localFieldCount
        , LinearLayout mapLayout, TextView titleText, EditText nameInput, LinearLayout midLayout
        , TextView headerText, TextView locationTypeText) {
        super(_bindingComponent, _root, localFieldCount);
        this.titleText = titleText;
        this.nameInput = nameInput;
    }
}
