/*
 * Abstract binding base for a VelteTec subscription vehicle item. It exposes a title view and a
 * card view, plus a bindable view model field for subclasses to fill.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.user.vehicles.VelteTecSubscriptionVehicleItemViewModel;

public abstract class VelteTecSubscriptionVehicleItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleView;
    @NonNull
    public final CardView cardView;

    @Bindable
    public VelteTecSubscriptionVehicleItemViewModel mViewModel;

    /**
     * Of the three views passed in, only the title and the card are stored as fields; the logo is
     * not kept.
     */
    public VelteTecSubscriptionVehicleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, CardView cardView, ImageView logoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.cardView = cardView;
    }

}
