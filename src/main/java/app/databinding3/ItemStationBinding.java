/*
 * Abstract data binding base for a station list item: it exposes the station name, address and
 * distance texts, a nested RecyclerView and a bindable station view model.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.search.ItemStationViewModel;

public abstract class ItemStationBinding extends ViewDataBinding {
  @NonNull
  public final TextView stationAddressView;

  @NonNull
  public final TextView stationDistanceView;

  @NonNull
  public final RecyclerView stationList;

  @NonNull
  public final TextView stationNameView;

  @Bindable
  public ItemStationViewModel mStationViewModel;

  public ItemStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View header, TextView address, RecyclerView list, TextView distance, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    // Arguments are stored under different names: address becomes stationAddressView, list becomes
    // stationList, distance becomes stationDistanceView and name becomes stationNameView.
    this.stationAddressView = address;
    this.stationList = list;
    this.stationDistanceView = distance;
    this.stationNameView = name;
  }
}
