/*
 * Serves as one OnItemBind implementation for nine list screens. Each shared constant carries a
 * kind number, and onItemBind sends the ItemBinding, item position and item to that screen's
 * static binding method, which configures the binding for the item. The constants cover kinds 0 to
 * 8, and the switch sends kind 8 together with any unlisted value to the payment-card binder.
 */
package shape.dk.okbil.pages;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.ev_charging.debug.EVChargingDebugViewModel;
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrPopoverViewModel;
import shape.dk.okbil.pages.find.parking.popover.ReceiptShareViewModel;
import shape.dk.okbil.pages.find.station.StationListViewModel;
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel;
import shape.dk.okbil.pages.find.station.search.ItemStationViewModel;
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel;
import shape.dk.okbil.pages.user.payment.PaymentViewModel;
import shape.dk.okbil.pages.user.receipts.share.ItemReceiptShareEmailViewModel;

public final class ScreenItemBinder implements OnItemBind {
  /**
   * The constants are shared and hold no state besides kind, so one instance can serve many lists.
   */
  public static final ScreenItemBinder MAIN = new ScreenItemBinder(0);

  public static final ScreenItemBinder EV_CHARGING_DEBUG = new ScreenItemBinder(1);

  public static final ScreenItemBinder EV_CHARGING_QR = new ScreenItemBinder(2);

  public static final ScreenItemBinder RECEIPT_SHARE = new ScreenItemBinder(3);

  public static final ScreenItemBinder STATION_LIST = new ScreenItemBinder(4);

  public static final ScreenItemBinder RECOMMENDED_PAYMENT = new ScreenItemBinder(5);

  public static final ScreenItemBinder ITEM_STATION = new ScreenItemBinder(6);

  public static final ScreenItemBinder ONBOARDING_TASK = new ScreenItemBinder(7);

  public static final ScreenItemBinder PAYMENT_METHODS = new ScreenItemBinder(8);
  /**
   * Selects the switch branch. The public constructor accepts any int, and values outside 0 to 7
   * all reach the default branch.
   */
  public final int kind;

  public ScreenItemBinder(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onItemBind(ItemBinding itemBinding, int i, Object item) {
    switch (this.kind) {
      case 0:
        MainViewModel.bindItemView(itemBinding, i, item);
        break;

      case 1:
        EVChargingDebugViewModel.bindItemLayout(itemBinding, i, item);
        break;

      case 2:
        EVChargingQrPopoverViewModel.selectItemLayout(itemBinding, i, item);
        break;

      case 3:
        // This is the only branch that casts the item. An item that is not an
        // ItemReceiptShareEmailViewModel throws ClassCastException here, while every other branch
        // passes the item on as Object.
        ReceiptShareViewModel.bindEmailItem(itemBinding, i, (ItemReceiptShareEmailViewModel) item);
        break;

      case 4:
        StationListViewModel.bindItemView(itemBinding, i, item);
        break;

      case 5:
        StationPopoverRecommendedPaymentMethodViewModel.bindItemLayout(itemBinding, i, item);
        break;

      case 6:
        ItemStationViewModel.setFacilityItemLayout(itemBinding, i, item);
        break;

      case 7:
        OnboardingTaskContainerViewmodel.bindItemLayout(itemBinding, i, item);
        break;

      // Reached by PAYMENT_METHODS, kind 8, and by any kind number without its own case.
      default:
        PaymentViewModel.bindPaymentCardItem(itemBinding, i, item);
        break;
    }
  }
}
