/*
 * Abstract binding base for a scrollable form with two EditText inputs and several header labels.
 * It exposes the inputs and a bindable MeDradaZaViewModel for subclasses to bind.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.coop.MeDradaZaViewModel;

public abstract class MeDradaZaBinding extends ViewDataBinding {

    @NonNull
    public final EditText firstInput;
    @NonNull
    public final EditText secondInput;

    @Bindable
    public MeDradaZaViewModel mViewModel;

    /**
     * Of the views passed in, only the two EditText inputs are stored as fields. The base class
     * receives the component, root and field count.
     */
    public MeDradaZaBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView formLayout,
            EditText firstInput, EditText secondInput, TextView clubNameHeader, TextView memberNumberHeader,
            TextView titelButton1Header, TextView titelButton2Header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

}
