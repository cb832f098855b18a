/*
 * Declares the abstract data-binding base for the vehicle item layout. It holds a bindable
 * VehicleItemViewModel plus final references to two TextViews, for name and plate, and an
 * ImageView. The constructor forwards the base arguments to ViewDataBinding and then stores those
 * three views.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import shape.dk.okbil.pages.user.vehicles.VehicleItemViewModel;

public abstract class VehicleItemBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public VehicleItemViewModel mViewModel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView plateText;
    @NonNull
    public final ImageView icon;

    public VehicleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView nameText, TextView plateText, ImageView arrow, ImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.plateText = plateText;
        this.icon = icon;
    }
}
