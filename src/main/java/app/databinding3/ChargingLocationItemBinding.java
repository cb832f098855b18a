/*
 * Abstract binding for a charging-location list item: it exposes the bindable item view model and
 * the title and subtitle TextViews for a concrete subclass to fill.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.multiplestations.evcharging.ItemMultipleChargingLocationViewModel;

public abstract class ChargingLocationItemBinding extends ViewDataBinding {

    @Bindable
    public ItemMultipleChargingLocationViewModel chargingLocationViewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * The divider and container views are also passed in, but only the title and subtitle views
     * become fields; the other two can be reached only through the view tree under _root.
     */
    public ChargingLocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,View divider,TextView titleText,TextView subtitleText,MaterialCardView container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
