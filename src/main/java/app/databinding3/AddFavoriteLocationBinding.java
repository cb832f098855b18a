/*
 * Declares the abstract data-binding base for the add-favorite-location layout. It holds a
 * bindable AddFavoriteLocationViewModelProviderStepViewModel field and final references to a label
 * TextView and a name EditText. Subclasses supply the binding logic, and the constructor forwards
 * the component, root and local field count to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel;

public abstract class AddFavoriteLocationBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public AddFavoriteLocationViewModelProviderStepViewModel mViewModel;
    @NonNull
    public final TextView label;
    @NonNull
    public final EditText nameInput;

    public AddFavoriteLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView label, EditText nameInput, TextView errorText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
        this.nameInput = nameInput;
    }
}
