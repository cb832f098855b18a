/*
 * Abstract binding base for the parking info card: a bindable ParkingInfoCardViewModel field, an
 * abstract setter left to subclasses, and a getter.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardViewModel;

public abstract class ParkingInfoCardBinding2 extends ViewDataBinding{
    @Bindable
    public ParkingInfoCardViewModel mViewModel;

    public ParkingInfoCardBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * getViewModel only returns what an implementation stores in mViewModel; until then it gives
     * null.
     */
    public abstract void setViewModel(@Nullable ParkingInfoCardViewModel viewModel);

    @Nullable
    public ParkingInfoCardViewModel getViewModel() {
        return mViewModel;
    }
}
