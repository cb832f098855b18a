/*
 * Keeps references to the views of a parking product selection screen: expiry date and time, fee,
 * free-until and price texts, a start-parking card and several layout containers. It also keeps
 * three child bindings of included layouts, for an end-time suggestion container, payment and
 * vehicle, and a time picker. The constructor forwards the binding component, root view and local
 * field count to ViewDataBinding, then assigns every reference exactly once, so each field is set
 * before any subclass code runs. The product selection view model is the one bindable variable.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.parking.popover.ParkingProductSelectionProviderViewModel;

/**
 * Base of ParkingProductSelectionBinding: the views of its layout that the binding hands on, and the variables
 * that it binds.
 */
public abstract class AbstractParkingBinding extends ViewDataBinding {
    /**
     * Child binding of an included layout; the suggestion views are reached through it rather than
     * through fields here.
     */
    @NonNull
    public final ParkingProductSelectionEndTimeSuggestionContainerBinding suggestionContainer;
    @NonNull
    public final TextView expirationTimeView;
    @NonNull
    public final TextView expirationDateView;
    @NonNull
    public final TextView parkingFeeView;
    @NonNull
    public final TextView freeUntilView;
    @NonNull
    public final TextView freeUntilTimeLayout;
    @NonNull
    public final TextView constraintLayout;
    @NonNull
    public final CardView startParkingCard;
    @NonNull
    public final ConstraintLayout constraintLayout8;
    @NonNull
    public final ConstraintLayout constraintLayout9;
    @NonNull
    public final View view10;
    /**
     * Child binding of an included payment and vehicle layout; its own views live on that binding.
     */
    @NonNull
    public final PaymentAndVehicleBinding paymentBinding;
    @NonNull
    public final CardView cardView12;
    @NonNull
    public final SharedViewModelBinding timePickerBinding;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView textView15;
    /**
     * Holds null until a view model is assigned.
     */
    @Bindable
    public ParkingProductSelectionProviderViewModel mViewModel;

    /**
     * Arguments are stored one to one in declared field order. Several runs share a type, such as
     * the seven TextViews from expirationTimeView to constraintLayout, so swapping two of them
     * would still compile but point a field at the wrong view.
     */
    public AbstractParkingBinding(Object _bindingComponent, View _root, int _localFieldCount, ParkingProductSelectionEndTimeSuggestionContainerBinding suggestionContainer, TextView expirationTimeView, TextView expirationDateView, TextView parkingFeeView, TextView freeUntilView, TextView freeUntilTimeLayout, TextView constraintLayout, CardView startParkingCard, ConstraintLayout constraintLayout8, ConstraintLayout constraintLayout9, View view10, PaymentAndVehicleBinding paymentBinding, CardView cardView12, SharedViewModelBinding timePickerBinding, TextView priceView, TextView textView15) {
        super(_bindingComponent, _root, _localFieldCount);
        this.suggestionContainer = suggestionContainer;
        this.expirationTimeView = expirationTimeView;
        this.expirationDateView = expirationDateView;
        this.parkingFeeView = parkingFeeView;
        this.freeUntilView = freeUntilView;
        this.freeUntilTimeLayout = freeUntilTimeLayout;
        this.constraintLayout = constraintLayout;
        this.startParkingCard = startParkingCard;
        this.constraintLayout8 = constraintLayout8;
        this.constraintLayout9 = constraintLayout9;
        this.view10 = view10;
        this.paymentBinding = paymentBinding;
        this.cardView12 = cardView12;
        this.timePickerBinding = timePickerBinding;
        this.priceView = priceView;
        this.textView15 = textView15;
    }
}
