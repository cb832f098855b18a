/*
 * Abstract binding for a gift card item in the station popover's payment method list, keeping a
 * StationPopoverGiftcardItemViewModel in the bindable mViewModel field.
 */
package app.databinding3;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverGiftcardItemViewModel;

public abstract class StationPopoverGiftcardItemBinding extends ViewDataBinding {

    @Bindable
    public StationPopoverGiftcardItemViewModel mViewModel;


    public StationPopoverGiftcardItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
