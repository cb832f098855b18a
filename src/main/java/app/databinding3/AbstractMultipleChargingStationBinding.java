/*
 * Holds direct references to the views of a charging-station selection layout, which has two
 * material cards, each paired with an image view and a text view. It also holds the selection view
 * model that the layout binds. The constructor passes the binding component, root and local field
 * count to ViewDataBinding first. It then stores each view once in a final field, so the set of
 * views stays fixed for the binding's life.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import shape.dk.okbil.pages.multiplestations.evcharging.MultipleChargingStationSelectionViewModel;

/**
 * Base of MultipleChargingStationBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class AbstractMultipleChargingStationBinding extends ViewDataBinding {
    @NonNull
    public final MaterialCardView nfcCard;
    @NonNull
    public final ImageView qrCard;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final MaterialCardView materialCardView3;
    @NonNull
    public final ImageView imageView4;
    @NonNull
    public final TextView textView5;
    /**
     * Holds null until a view model is assigned.
     */
    @Bindable
    public MultipleChargingStationSelectionViewModel mViewModel;

    public AbstractMultipleChargingStationBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialCardView nfcCard, ImageView qrCard, TextView textView2, MaterialCardView materialCardView3, ImageView imageView4, TextView textView5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nfcCard = nfcCard;
        this.qrCard = qrCard;
        this.textView2 = textView2;
        this.materialCardView3 = materialCardView3;
        this.imageView4 = imageView4;
        this.textView5 = textView5;
    }
}
