/*
 * Declares the abstract data-binding base for an item of the multiple-stations layout. It holds a
 * bindable ItemMultipleStationViewModel and final references to two TextViews, for the station
 * name and address, and to an AutoHeightCardView. The constructor forwards the base arguments to
 * ViewDataBinding and keeps those three views.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

import dk.brarono.sharedapplication.ui.widgets.AutoHeightCardView;

import shape.dk.okbil.pages.multiplestations.stations.ItemMultipleStationViewModel;

public abstract class ItemMultipleStationBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public ItemMultipleStationViewModel mViewModel;
    @NonNull
    public final TextView stationName;
    @NonNull
    public final TextView stationAddress;
    @NonNull
    public final AutoHeightCardView stationCard;

    public ItemMultipleStationBinding(Object _bindingComponent, View _root, int _localFieldCount, View amenities, TextView stationName, TextView stationAddress, AutoHeightCardView stationCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stationName = stationName;
        this.stationAddress = stationAddress;
        this.stationCard = stationCard;
    }
}
