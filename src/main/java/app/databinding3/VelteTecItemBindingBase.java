/*
 * Keeps the title, card and image views of a VelteTec subscription vehicle item as final fields.
 * The constructor assigns them once, after ViewDataBinding receives the binding component, root
 * and local field count. The bound VelteTecSubscriptionVehicleItemViewModel sits in the public
 * mViewModel.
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

/**
 * Base of VelteTecItemBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class VelteTecItemBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView2;
    /**
     * This class declares no setter or getter for the model, unlike the receipt item and search
     * field bases, so the public field is what it offers.
     */
    @Bindable
    public VelteTecSubscriptionVehicleItemViewModel mViewModel;

    public VelteTecItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, CardView cardView, ImageView imageView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.cardView = cardView;
        this.imageView2 = imageView2;
    }
}
