/*
 * Declares the abstract data-binding base for the EV charging station layout. It exposes a
 * bindable EVChargingStationViewModel, an empty-state TextView, a RecyclerView, the root
 * ConstraintLayout, two MaterialCardViews, a nested PlainLayoutBinding and a CardView. Concrete
 * subclasses implement setViewModel, and getViewModel reads the field back unchanged.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel;

public abstract class EVChargingStationBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public EVChargingStationViewModel mViewModel;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView stationList;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialCardView topCard;
    @NonNull
    public final MaterialCardView bottomCard;
    /**
     * This is a binding of an included layout, so its views are reached through this nested object
     * rather than held here one by one.
     */
    @NonNull
    public final PlainLayoutBinding includedView;
    @NonNull
    public final CardView picIcon;

    public EVChargingStationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyText, RecyclerView stationList, NestedScrollView scrollView, ConstraintLayout rootLayout, View layoutBottom, MaterialCardView topCard, MaterialCardView bottomCard, PlainLayoutBinding includedView, MaterialTextView saveButton, CardView picIcon, TextView picText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyText = emptyText;
        this.stationList = stationList;
        this.rootLayout = rootLayout;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.includedView = includedView;
        this.picIcon = picIcon;
    }

    /**
     * It is abstract, so the concrete binding decides how a new model is stored and when the views
     * are refreshed.
     */
    public abstract void setViewModel(@Nullable EVChargingStationViewModel viewModel);

    /**
     * Returns the field as it is, so the result is null until a model has been assigned.
     */
    @Nullable
    public EVChargingStationViewModel getViewModel() {
        return mViewModel;
    }
}
