/*
 * Serves as a single OnItemBind implementation shared by nine list views, each exposed as a
 * constant carrying a kind from 0 to 8. On each onItemBind call, the kind picks one view model's
 * static method, which receives the ItemBinding, the position and the untyped item and sets the
 * binding for that item. Kind 8 and any unlisted kind fall to the sponsor-club binder.
 */
package shape.dk.okbil.pages;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

import shape.dk.okbil.pages.find.ev_charging.popover.EVPopoverViewModel;
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesButtonViewModel;
import shape.dk.okbil.pages.find.station.popover.ProductsSectionViewModel;
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel;
import shape.dk.okbil.pages.messages.MessagesViewModel;
import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.pages.user.payment.PaymentViewModel;
import shape.dk.okbil.pages.user.sponsor.ShareBradaRaListViewModel;

public final class ViewModelItemBinder implements OnItemBind {
  public static final ViewModelItemBinder NAVIGATION = new ViewModelItemBinder(0);

  public static final ViewModelItemBinder EV_POPOVER = new ViewModelItemBinder(1);

  public static final ViewModelItemBinder NEARBY_SERVICES = new ViewModelItemBinder(2);

  public static final ViewModelItemBinder PRODUCTS_SECTION = new ViewModelItemBinder(3);

  public static final ViewModelItemBinder VEHICLE_SELECTION = new ViewModelItemBinder(4);

  public static final ViewModelItemBinder MESSAGES = new ViewModelItemBinder(5);

  public static final ViewModelItemBinder FAQ = new ViewModelItemBinder(6);

  public static final ViewModelItemBinder PAYMENT = new ViewModelItemBinder(7);

  public static final ViewModelItemBinder SHARE_SPONSOR_CLUBS = new ViewModelItemBinder(8);
  /**
   * The constructor is public and stores kind without checks, so a new instance with a number such
   * as 9 behaves like SHARE_SPONSOR_CLUBS.
   */
  public final int kind;

  public ViewModelItemBinder(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onItemBind(ItemBinding itemBinding, int i, Object item) {
    // No branch casts the item; each target method receives it as Object and handles the type
    // check itself.
    switch (this.kind) {
      case 0:
        AnyNavigationViewModel.selectItemLayout(itemBinding, i, item);
        break;

      case 1:
        EVPopoverViewModel.selectItemViewLayout(itemBinding, i, item);
        break;

      case 2:
        NearbyServicesButtonViewModel.bindFacilityItem(itemBinding, i, item);
        break;

      case 3:
        ProductsSectionViewModel.bindItemLayout(itemBinding, i, item);
        break;

      case 4:
        StationPopoverVehicleSelectionViewModel.bindItemLayout(itemBinding, i, item);
        break;

      case 5:
        // MessagesViewModel receives the same three arguments unchanged.
        MessagesViewModel.forwardItemBinding(itemBinding, i, item);
        break;

      case 6:
        FaqViewModel.bindItemView(itemBinding, i, item);
        break;

      case 7:
        PaymentViewModel.bindCardItem(itemBinding, i, item);
        break;

      // This branch handles SHARE_SPONSOR_CLUBS, kind 8, as well as any value not matched by an
      // earlier case.
      default:
        ShareBradaRaListViewModel.bindSponsorItemLayout(itemBinding, i, item);
        break;
    }
  }
}
