/*
 * Abstract binding for the odometer navigation step, holding only a nullable view-model field and
 * forwarding its constructor arguments to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel;

public abstract class OdometerNavigationStepBinding extends ViewDataBinding {

    @Bindable
    public OdometerNavigationStepViewModel mViewModel;

    public OdometerNavigationStepBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
