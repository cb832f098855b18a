/*
 * Binding for a parking area selection list. It holds the RecyclerView, passed in as list and
 * stored as areaList, plus a bindable view-model field. Construction forwards the base arguments
 * to ViewDataBinding and then stores that one view.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaSelectionViewModel;

public abstract class ParkingAreaSelectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView areaList;

  @Bindable
  public ParkingAreaSelectionViewModel mParkingAreaSelectionViewModel;

  public ParkingAreaSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaList = list;
  }
}
