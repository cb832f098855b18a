/*
 * Abstract binding for one wash product item that exposes four TextViews (title, subtitle, price
 * and detail) and a bindable ItemWashProductViewModel. The constructor passes component, root and
 * local field count to ViewDataBinding and stores each view in the field of the same name.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.wash.ItemWashProductViewModel;

public abstract class ItemWashProductBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView detailText;
    @Bindable
    public ItemWashProductViewModel mViewModel;

    public ItemWashProductBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, TextView priceText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.detailText = detailText;
    }
}
