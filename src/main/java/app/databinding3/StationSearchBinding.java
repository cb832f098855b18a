/*
 * Binding for a station search layout. It holds the result RecyclerView, its FrameLayout
 * container, a title text and a subtitle text, plus a bindable item view-model field. The
 * constructor forwards the base arguments before storing the views.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.station.search.ItemStationViewModel;

public abstract class StationSearchBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView stationList;

  @NonNull
  public final FrameLayout stationContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @Bindable
  public ItemStationViewModel mItemStationViewModel;

  /**
   * The line and icon arguments come first but are not stored. The four kept views are assigned to
   * fields of the same name.
   */
  public StationSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line, ImageView icon, RecyclerView stationList, FrameLayout stationContainer,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stationList = stationList;
    this.stationContainer = stationContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
