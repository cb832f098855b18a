/*
 * Abstract binding for a parking-area name-and-code item: it keeps the name TextView and the card
 * container, and exposes the bindable view model through an abstract setter and a nullable getter.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;

public abstract class ParkingAreaNameAndCodeBinding2 extends ViewDataBinding {

    @Bindable
    public ParkingAreaNameAndCodeViewModel parkingAreaNameAndCodeViewModel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final MaterialCardView container;
    /**
     * Both views are stored as final fields, so subclasses and callers can use them without
     * looking them up.
     */
    public ParkingAreaNameAndCodeBinding2(Object _bindingComponent, View _root, int _localFieldCount,TextView nameText,MaterialCardView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.container = container;
    }
    public abstract void setViewModel(@Nullable ParkingAreaNameAndCodeViewModel viewModel);

    /**
     * Null until a view model has been set.
     */
    @Nullable
    public ParkingAreaNameAndCodeViewModel getViewModel() {
        return parkingAreaNameAndCodeViewModel;
    }
}
