/*
 * Abstract binding base for the PIN code navigation step, holding only a bindable view model that
 * starts null.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel;

public abstract class AbstractPinCodeNavigationStepBinding extends ViewDataBinding {

    @Bindable
    public PinCodeNavigationStepViewModel mPinCodeNavigationStepViewModel;

    public AbstractPinCodeNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
