/*
 * Implements the info popover's no-argument action callback for thirteen view model types from
 * parking, receipt, station, wash, payment, onboarding and vehicle screens. Each constructor
 * overload stores its argument as an untyped target and records a case index from 0 to 12.
 * onAction switches on that index, casts the target back to the type the constructor received and
 * calls that type's static handleAction. A new target type needs a new constructor with a fresh
 * index and a matching case placed before the default branch, which currently serves index 12.
 */
package shape.dk.okbil.pages.find.parking.popover;

import app.dialog.InfoPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverRecommendedPaymentMethodViewModel;
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.TaktWashProgressNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel;
import shape.dk.okbil.pages.new_onboarding.ui.GiftcardActivationViewModel;
import shape.dk.okbil.pages.user.coop.MeDradaZaViewModel;
import shape.dk.okbil.pages.user.payment.ok_card.add.AddGarnoLorViewModel;
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel;
import shape.dk.okbil.pages.user.vehicles.AddVehiclesViewModelProviderStepViewModel;

public final class NavigationStepCallback implements InfoPopoverViewModel.ActionCallback {
    /**
     * Held as Object so one field can carry any of the thirteen view model types; its real type is
     * known only through caseIndex.
     */
    public final Object target;
    /**
     * Set once per constructor and never changed, so it always agrees with the concrete type of
     * target.
     */
    public final int caseIndex;

    /**
     * Overloads are resolved at compile time from the argument's static type, so a caller holding
     * a target typed only as Object cannot build this callback.
     */
    public NavigationStepCallback(ParkingSearchAreaCodeViewModel target) {
        caseIndex = 0;
        this.target = target;
    }

    public NavigationStepCallback(ReceiptShareViewModel target) {
        caseIndex = 1;
        this.target = target;
    }

    /**
     * Written with its full package name, the same class as the import above, and case 2 casts
     * with that same full name so the pairing stays exact.
     */
    public NavigationStepCallback(shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel target) {
        caseIndex = 2;
        this.target = target;
    }

    public NavigationStepCallback(StationPopoverRecommendedPaymentMethodViewModel target) {
        caseIndex = 3;
        this.target = target;
    }

    public NavigationStepCallback(shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel target) {
        caseIndex = 4;
        this.target = target;
    }

    public NavigationStepCallback(TaktWashProgressNavigationStepViewModel target) {
        caseIndex = 5;
        this.target = target;
    }

    public NavigationStepCallback(WashConfirmationNavigationStepViewModel target) {
        caseIndex = 6;
        this.target = target;
    }

    public NavigationStepCallback(WashSelectProgramViewModel target) {
        caseIndex = 7;
        this.target = target;
    }

    public NavigationStepCallback(GiftcardActivationViewModel target) {
        caseIndex = 8;
        this.target = target;
    }

    public NavigationStepCallback(MeDradaZaViewModel target) {
        caseIndex = 9;
        this.target = target;
    }

    public NavigationStepCallback(AddGarnoLorViewModel target) {
        caseIndex = 10;
        this.target = target;
    }

    public NavigationStepCallback(DetailsPaymentViewModel target) {
        caseIndex = 11;
        this.target = target;
    }

    public NavigationStepCallback(AddVehiclesViewModelProviderStepViewModel target) {
        caseIndex = 12;
        this.target = target;
    }

    @Override
    public final void onAction() {
        // Each case casts target to the type its constructor accepted; a mismatch would throw
        // ClassCastException, which the fixed pairing of index and type prevents. For example,
        // building with a WashSelectProgramViewModel sets index 7, so onAction takes case 7 and
        // calls WashSelectProgramViewModel.handleAction with it.
        switch(caseIndex) {
            case 0:
                ParkingSearchAreaCodeViewModel.handleAction((ParkingSearchAreaCodeViewModel)this.target);
                break;
            case 1:
                ReceiptShareViewModel.handleAction((ReceiptShareViewModel)this.target);
                break;
            case 2:
                shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel.handleAction((shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel)this.target);
                break;
            case 3:
                StationPopoverRecommendedPaymentMethodViewModel.handleAction((StationPopoverRecommendedPaymentMethodViewModel)this.target);
                break;
            case 4:
                shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel.handleAction((shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel)this.target);
                break;
            case 5:
                TaktWashProgressNavigationStepViewModel.handleAction((TaktWashProgressNavigationStepViewModel)this.target);
                break;
            case 6:
                WashConfirmationNavigationStepViewModel.handleAction((WashConfirmationNavigationStepViewModel)this.target);
                break;
            case 7:
                WashSelectProgramViewModel.handleAction((WashSelectProgramViewModel)this.target);
                break;
            case 8:
                GiftcardActivationViewModel.handleAction((GiftcardActivationViewModel)this.target);
                break;
            case 9:
                MeDradaZaViewModel.handleAction((MeDradaZaViewModel)this.target);
                break;
            case 10:
                AddGarnoLorViewModel.handleAction((AddGarnoLorViewModel)this.target);
                break;
            case 11:
                DetailsPaymentViewModel.handleAction((DetailsPaymentViewModel)this.target);
                break;
            // Reached only with index 12, from the AddVehiclesViewModelProviderStepViewModel
            // overload, because every other constructor's index has its own case above.
            default:
                AddVehiclesViewModelProviderStepViewModel.handleAction((AddVehiclesViewModelProviderStepViewModel)this.target);
        }
    }
}
