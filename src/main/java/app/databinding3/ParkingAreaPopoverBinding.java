/*
 * Abstract data binding base for the parking area popover: a FrameLayout container with two
 * bindable variables, the parking area name-and-code view model and a DaldaTraViewModel, each set
 * through an abstract setter and read through a getter.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel;

import shape.dk.okbil.pages.find.parking.area.ParkingAreaNameAndCodeViewModel;

public abstract class ParkingAreaPopoverBinding extends ViewDataBinding {

  public ParkingAreaPopoverBinding(Object _bindingComponent, View _root, int _localFieldCount
      , FrameLayout container
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
  @Bindable
  public ParkingAreaNameAndCodeViewModel mParkingArea;
  @Bindable
  public DaldaTraViewModel mDaldaTra;

  /**
   * The getters below return the stored fields, which stay null until they are assigned.
   */
  public abstract void setParkingArea(@Nullable ParkingAreaNameAndCodeViewModel parkingArea);
  public abstract void setDaldaTra(@Nullable DaldaTraViewModel daldaTra);

  @NonNull
  public final FrameLayout container;

    @Nullable
    public ParkingAreaNameAndCodeViewModel getParkingArea() {
        return mParkingArea;
    }

    @Nullable
    public DaldaTraViewModel getDaldaTra() {
        return mDaldaTra;
    }
}
