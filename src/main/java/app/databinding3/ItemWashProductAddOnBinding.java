/*
 * Declares the abstract data-binding base for the wash product add-on item layout. It holds a
 * bindable ItemWashProductAddOnViewModel plus final references to an ImageView and two TextViews,
 * for title and detail. The constructor forwards the base arguments to ViewDataBinding and then
 * keeps the three views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.find.station.popover.wash.ItemWashProductAddOnViewModel;

public abstract class ItemWashProductAddOnBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public ItemWashProductAddOnViewModel mViewModel;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;

    public ItemWashProductAddOnBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, TextView titleText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.detailText = detailText;
    }
}
