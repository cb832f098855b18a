/*
 * Abstract data binding base for the wash payment info layout; it holds no views and binds one
 * PaymentAndVehicleInfoView, set through the abstract setInfoView and returned, or null, by
 * getInfoView.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import shape.dk.okbil.pages.find.station.popover.wash.PaymentAndVehicleInfoView;

public abstract class WashPaymentInfoBinding extends ViewDataBinding {

  public WashPaymentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
  ) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  @Bindable
  public PaymentAndVehicleInfoView mInfoView;

  public abstract void setInfoView(@Nullable PaymentAndVehicleInfoView infoView);

    @Nullable
    public PaymentAndVehicleInfoView getInfoView() {
        return mInfoView;
    }
}
