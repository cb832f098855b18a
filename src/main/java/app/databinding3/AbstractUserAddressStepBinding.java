/*
 * Keeps references to the input views of an address form step: city, floor, letter, number, postal
 * and side inputs, the form's container and a newsletter switch. The address step view model is
 * its bound variable. The constructor hands the binding component, root and local field count to
 * ViewDataBinding first, then stores each view once in a final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user_login.UserAddressNavigationStepViewModel;

/**
 * Base of UserAddressStepBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class AbstractUserAddressStepBinding extends ViewDataBinding {
    @NonNull
    public final EditText cityInput;
    @NonNull
    public final EditText floorInput;
    @NonNull
    public final EditText letterInput;
    @NonNull
    public final EditText numberInput;
    @NonNull
    public final EditText postalInput;
    @NonNull
    public final EditText sideInput;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final SwitchCompat newsletterSwitch;
    @Bindable
    public UserAddressNavigationStepViewModel mViewModel;

    /**
     * Six EditText parameters in a row share one type, so their order must match the field order;
     * a swap would still compile but wire a field to the wrong input.
     */
    public AbstractUserAddressStepBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText cityInput, EditText floorInput, EditText letterInput, EditText numberInput, EditText postalInput, EditText sideInput, LinearLayout formLayout, SwitchCompat newsletterSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cityInput = cityInput;
        this.floorInput = floorInput;
        this.letterInput = letterInput;
        this.numberInput = numberInput;
        this.postalInput = postalInput;
        this.sideInput = sideInput;
        this.formLayout = formLayout;
        this.newsletterSwitch = newsletterSwitch;
    }
}
