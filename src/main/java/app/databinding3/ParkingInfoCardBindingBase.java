/*
 * Keeps references to the views of a parking info card: price and fee labels, a navigate button
 * held as a plain View, an area id label, containers and an image. It also keeps the child binding
 * of an included parking area name and code layout, and the info card item view model is its bound
 * variable. The constructor passes the binding component, root and local field count to
 * ViewDataBinding, then assigns each reference once to a final field.
 */
package app.databinding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardItemViewModel;

/**
 * Base of ParkingInfoCardBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class ParkingInfoCardBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView priceLabel;
    @NonNull
    public final TextView parkingFeeText;
    /**
     * Typed as View, so click or visibility handling goes through the View API only.
     */
    @NonNull
    public final View navigateButton;
    @NonNull
    public final TextView parkingCard;
    @NonNull
    public final LinearLayout linearLayout4;
    @NonNull
    public final CardView cardView5;
    /**
     * Child binding of an included layout; the area name and code views are reached through it.
     */
    @NonNull
    public final ParkingAreaNameAndCodeBinding2 parkingArea;
    @NonNull
    public final TextView areaIdLabel;
    @NonNull
    public final ImageView imageView8;
    @Bindable
    public ParkingInfoCardItemViewModel mViewModel;

    /**
     * TextView parameters appear at several positions between other types, so each must be passed
     * in the declared field order.
     */
    public ParkingInfoCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView priceLabel, TextView parkingFeeText, View navigateButton, TextView parkingCard, LinearLayout linearLayout4, CardView cardView5, ParkingAreaNameAndCodeBinding2 parkingArea, TextView areaIdLabel, ImageView imageView8) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceLabel = priceLabel;
        this.parkingFeeText = parkingFeeText;
        this.navigateButton = navigateButton;
        this.parkingCard = parkingCard;
        this.linearLayout4 = linearLayout4;
        this.cardView5 = cardView5;
        this.parkingArea = parkingArea;
        this.areaIdLabel = areaIdLabel;
        this.imageView8 = imageView8;
    }
}
