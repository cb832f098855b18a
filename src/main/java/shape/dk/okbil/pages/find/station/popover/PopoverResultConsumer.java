/*
 * Adapts many unrelated view models and components to the single-method Consumer interface. Each
 * constructor stores its argument as an untyped target and records a variant number. consume()
 * switches on that number, casts both the target and the incoming value, and passes them to one
 * static callback. Only the pairing of constructor and switch case ties a target's type to its
 * cast, so each constructor's variant must match the case that casts to the same class. A value of
 * the wrong type for its case fails with ClassCastException at the cast.
 */
package shape.dk.okbil.pages.find.station.popover;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.okbilistkit.components.models.application.configuration.entities.RemoteSettings;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject;
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationType;
import dk.brarono.okbilistkit.components.pages.settings.SettingsPageSettings;
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageResult;
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignStatusType;
import dk.brarono.okdevicekit.entities.Vehicle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.dialog.InfoPopoverViewModel;

import app.dialog.MessageDialog;

import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemCreateViewModel;
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel;
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel;
import shape.dk.okbil.pages.find.station.popover.payment_method.StationPopoverPaymentMethodItemCreateVehicleViewModel;
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.RecommendedWashPaymentMethodsViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel;
import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel;
import shape.dk.okbil.pages.giftcard_campaign.GiftCardCampaignDialogViewModel;
import shape.dk.okbil.pages.multiplestations.MultipleStationSelectionComponent;
import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingFindMapViewPageComponent;
import shape.dk.okbil.pages.new_onboarding.components.page.OnboardingLoginPageComponent;
import shape.dk.okbil.pages.new_onboarding.ui.OnboardingTaskContainerViewmodel;
import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageFlowController;
import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageFlowController$decisionBlockPayment$1;
import shape.dk.okbil.pages.settings.SettingsViewModel;
import shape.dk.okbil.pages.settings.faq.FaqViewModel;
import shape.dk.okbil.pages.user.credit_agreement.CreditAgreementPaymentMethodListViewModel;
import shape.dk.okbil.pages.user.favorite_locations.AddFavoriteLocationViewModelProviderStepViewModel;
import shape.dk.okbil.pages.user.favorite_locations.FavoriteLocationsViewModel;
import shape.dk.okbil.pages.user.payment.payment_method_details.DetailsPaymentViewModel;
import shape.dk.okbil.pages.user.receipts.EVChargingReceiptViewModel;
import shape.dk.okbil.pages.user.receipts.ReceiptDialogComponent;
import shape.dk.okbil.pages.user.receipts.StationReceiptViewModel;
import shape.dk.okbil.pages.user.sponsor.BradaRaListViewModel;
import shape.dk.okbil.pages.user_login.UserCreateProfileInfoNavigationStepViewModel;

import torsaria.flowcomponents.ParkingProgressComponent;
import torsaria.flowcomponents.ParkingProgressStatusUpdate;
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate;
import torsaria.flowcomponents.parking.product_selection.ParkingProductSelectionComponent;

public final class PopoverResultConsumer implements Consumer {
    // Selects which callback consume() invokes; set by the chosen constructor
    public final int variant;
    /**
     * Held as Object so that one class can serve every target type; the cast in the matching
     * consume() case recovers its real class.
     */
    public final Object target;

    /**
     * Variant numbers do not follow constructor order: the MessageDialog constructor just below
     * takes 21, and 28 is the highest number any constructor assigns.
     */
    public PopoverResultConsumer(InfoPopoverViewModel infoPopoverViewModel) {
        this.variant = 0;
        this.target = infoPopoverViewModel;
    }

    /**
     * A MessageDialog target pairs with case 21, which passes the dialog and an Exception to a
     * DetailsPaymentViewModel callback, not to a MessageDialog method.
     */
    public PopoverResultConsumer(MessageDialog messageDialog) {
        this.variant = 21;
        this.target = messageDialog;
    }

    /**
     * Variants 1 to 4 serve the payment-method popover types, and each expects its own value type:
     * Result, Result, Exception and Vehicle.
     */
    public PopoverResultConsumer(PaymentMethodSelectionItemCreateViewModel paymentMethodSelectionItemCreateViewModel) {
        this.variant = 1;
        this.target = paymentMethodSelectionItemCreateViewModel;
    }

    public PopoverResultConsumer(PaymentMethodSelectionItemViewModel paymentMethodSelectionItemViewModel) {
        this.variant = 2;
        this.target = paymentMethodSelectionItemViewModel;
    }

    public PopoverResultConsumer(PaymentMethodSelectionPopoverViewModel paymentMethodSelectionPopoverViewModel) {
        this.variant = 3;
        this.target = paymentMethodSelectionPopoverViewModel;
    }

    public PopoverResultConsumer(StationPopoverPaymentMethodItemCreateVehicleViewModel stationPopoverPaymentMethodItemCreateVehicleViewModel) {
        this.variant = 4;
        this.target = stationPopoverPaymentMethodItemCreateVehicleViewModel;
    }

    public PopoverResultConsumer(PinCodeNavigationStepViewModel pinCodeNavigationStepViewModel) {
        this.variant = 5;
        this.target = pinCodeNavigationStepViewModel;
    }

    public PopoverResultConsumer(StationPopoverVehicleSelectionViewModel stationPopoverVehicleSelectionViewModel) {
        this.variant = 6;
        this.target = stationPopoverVehicleSelectionViewModel;
    }

    public PopoverResultConsumer(RecommendedWashPaymentMethodsViewModel recommendedWashPaymentMethodsViewModel) {
        this.variant = 7;
        this.target = recommendedWashPaymentMethodsViewModel;
    }

    public PopoverResultConsumer(WashConfirmationNavigationStepViewModel washConfirmationNavigationStepViewModel) {
        this.variant = 8;
        this.target = washConfirmationNavigationStepViewModel;
    }

    public PopoverResultConsumer(WashProgressNavigationStepViewModel washProgressNavigationStepViewModel) {
        this.variant = 9;
        this.target = washProgressNavigationStepViewModel;
    }

    public PopoverResultConsumer(GiftCardCampaignDialogViewModel giftCardCampaignDialogViewModel) {
        this.variant = 10;
        this.target = giftCardCampaignDialogViewModel;
    }

    public PopoverResultConsumer(MultipleStationSelectionComponent multipleStationSelectionComponent) {
        this.variant = 11;
        this.target = multipleStationSelectionComponent;
    }

    public PopoverResultConsumer(OnboardingFindMapViewPageComponent onboardingFindMapViewPageComponent) {
        this.variant = 12;
        this.target = onboardingFindMapViewPageComponent;
    }

    public PopoverResultConsumer(OnboardingLoginPageComponent onboardingLoginPageComponent) {
        this.variant = 13;
        this.target = onboardingLoginPageComponent;
    }

    public PopoverResultConsumer(OnboardingTaskContainerViewmodel onboardingTaskContainerViewmodel) {
        this.variant = 14;
        this.target = onboardingTaskContainerViewmodel;
    }

    public PopoverResultConsumer(ConsumerOnboardingMessageFlowController consumerOnboardingMessageFlowController) {
        this.variant = 15;
        this.target = consumerOnboardingMessageFlowController;
    }

    public PopoverResultConsumer(SettingsViewModel settingsViewModel) {
        this.variant = 16;
        this.target = settingsViewModel;
    }

    /**
     * For example, new PopoverResultConsumer(faqViewModel) stores variant 17, so consume(r) casts
     * the target back to FaqViewModel, casts r to Result and calls
     * FaqViewModel.access$onFaqResult.
     */
    public PopoverResultConsumer(FaqViewModel faqViewModel) {
        this.variant = 17;
        this.target = faqViewModel;
    }

    public PopoverResultConsumer(CreditAgreementPaymentMethodListViewModel creditAgreementPaymentMethodListViewModel) {
        this.variant = 18;
        this.target = creditAgreementPaymentMethodListViewModel;
    }

    public PopoverResultConsumer(AddFavoriteLocationViewModelProviderStepViewModel addFavoriteLocationViewModelProviderStepViewModel) {
        this.variant = 19;
        this.target = addFavoriteLocationViewModelProviderStepViewModel;
    }

    public PopoverResultConsumer(FavoriteLocationsViewModel favoriteLocationsViewModel) {
        this.variant = 20;
        this.target = favoriteLocationsViewModel;
    }

    public PopoverResultConsumer(EVChargingReceiptViewModel evChargingReceiptViewModel) {
        this.variant = 22;
        this.target = evChargingReceiptViewModel;
    }

    public PopoverResultConsumer(ReceiptDialogComponent receiptDialogComponent) {
        this.variant = 23;
        this.target = receiptDialogComponent;
    }

    public PopoverResultConsumer(StationReceiptViewModel stationReceiptViewModel) {
        this.variant = 24;
        this.target = stationReceiptViewModel;
    }

    public PopoverResultConsumer(BradaRaListViewModel bradaRaListViewModel) {
        this.variant = 25;
        this.target = bradaRaListViewModel;
    }

    public PopoverResultConsumer(UserCreateProfileInfoNavigationStepViewModel userCreateProfileInfoNavigationStepViewModel) {
        this.variant = 26;
        this.target = userCreateProfileInfoNavigationStepViewModel;
    }

    public PopoverResultConsumer(ParkingProgressComponent parkingProgressComponent) {
        this.variant = 27;
        this.target = parkingProgressComponent;
    }

    public PopoverResultConsumer(ParkingProductSelectionComponent parkingProductSelectionComponent) {
        this.variant = 28;
        this.target = parkingProductSelectionComponent;
    }

    /**
     * Each call handles one value and returns right after its callback. It changes no fields, so
     * one instance can take every value its source emits.
     */
    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object obj) {
        // The expected value type differs by case: Boolean, Result, Exception, List, a domain
        // entity and others. A null obj passes any of these casts and reaches the callback as
        // null.
        switch (this.variant) {
            case 0:
                // Case 0 sends an InfoPopoverViewModel target and a Boolean to a static method of
                // ProductsNavigationStepViewModel, so the handler sits outside the target's own
                // class.
                ProductsNavigationStepViewModel.access$update$applyDemoLogo((InfoPopoverViewModel) this.target, (Boolean) obj);
                return;
            case 1:
                // Cases 1, 2, 9, 15, 17, 23 and 25 receive a Result, and the called method decides
                // how to handle success or failure.
                PaymentMethodSelectionItemCreateViewModel.access$onGarnoLorAdded((PaymentMethodSelectionItemCreateViewModel) this.target, (Result) obj);
                return;
            case 2:
                PaymentMethodSelectionItemViewModel.access$onPaymentValidated((PaymentMethodSelectionItemViewModel) this.target, (Result) obj);
                return;
            case 3:
                // Cases 3, 6 and 21 take any Exception, while case 8 takes only IOException, so a
                // different Exception subtype reaching case 8 fails the cast.
                PaymentMethodSelectionPopoverViewModel.access$update$onPaymentPageError((PaymentMethodSelectionPopoverViewModel) this.target, (Exception) obj);
                return;
            case 4:
                StationPopoverPaymentMethodItemCreateVehicleViewModel.access$notifyVehicleCreated((StationPopoverPaymentMethodItemCreateVehicleViewModel) this.target, (Vehicle) obj);
                return;
            case 5:
                // Case 5 takes a BiometricAuthenticationType value and hands it to the PIN-code
                // step.
                PinCodeNavigationStepViewModel.access$onBiometricTypeResolved((PinCodeNavigationStepViewModel) this.target, (BiometricAuthenticationType) obj);
                return;
            case 6:
                StationPopoverVehicleSelectionViewModel.access$update$onReloadVehiclesError((StationPopoverVehicleSelectionViewModel) this.target, (Exception) obj);
                return;
            case 7:
                // Cases 7, 14 and 20 accept any List, but case 18 casts to ArrayList, so another
                // List implementation passed there fails the cast.
                RecommendedWashPaymentMethodsViewModel.access$onVelteTecCardsLoaded((RecommendedWashPaymentMethodsViewModel) this.target, (List) obj);
                return;
            case 8:
                WashConfirmationNavigationStepViewModel.access$handleSecurityTextError((WashConfirmationNavigationStepViewModel) this.target, (IOException) obj);
                return;
            case 9:
                WashProgressNavigationStepViewModel.access$onWashProgressResult((WashProgressNavigationStepViewModel) this.target, (Result) obj);
                return;
            case 10:
                // Case 10 receives a GiftcardCampaignStatusType, not a Result, and forwards it to
                // the campaign dialog.
                GiftCardCampaignDialogViewModel.access$onStatusChanged((GiftCardCampaignDialogViewModel) this.target, (GiftcardCampaignStatusType) obj);
                return;
            case 11:
                // In case 11 the StationPopoverViewModel arrives as the consumed value, not as the
                // target, and goes to the selection component's popover call.
                MultipleStationSelectionComponent.access$presentStationPopoverFromCallback((MultipleStationSelectionComponent) this.target, (StationPopoverViewModel) obj);
                return;
            case 12:
                OnboardingFindMapViewPageComponent.access$handleOnboardingObject((OnboardingFindMapViewPageComponent) this.target, (OnboardingObject) obj);
                return;
            case 13:
                OnboardingLoginPageComponent.access$handleOnboardingFlowPresented((OnboardingLoginPageComponent) this.target, (Boolean) obj);
                return;
            case 14:
                OnboardingTaskContainerViewmodel.access$handleTasksChanged((OnboardingTaskContainerViewmodel) this.target, (List) obj);
                return;
            case 15:
                // Case 15 casts the target to ConsumerOnboardingMessageFlowController but calls a
                // static method on ConsumerOnboardingMessageFlowController$decisionBlockPayment$1,
                // passing the controller in.
                ConsumerOnboardingMessageFlowController$decisionBlockPayment$1.access$completeAfterPaymentCard((ConsumerOnboardingMessageFlowController) this.target, (Result) obj);
                return;
            case 16:
                // Cases 16 and 26 receive typed settings objects, SettingsPageSettings and
                // RemoteSettings, and pass them on without a Result wrapper.
                SettingsViewModel.access$onPageSettingsLoaded((SettingsViewModel) this.target, (SettingsPageSettings) obj);
                return;
            case 17:
                FaqViewModel.access$onFaqResult((FaqViewModel) this.target, (Result) obj);
                return;
            case 18:
                CreditAgreementPaymentMethodListViewModel.access$update$populateItems((CreditAgreementPaymentMethodListViewModel) this.target, (ArrayList) obj);
                return;
            case 19:
                AddFavoriteLocationViewModelProviderStepViewModel.access$applyNotificationSwitchValue((AddFavoriteLocationViewModelProviderStepViewModel) this.target, (Boolean) obj);
                return;
            case 20:
                FavoriteLocationsViewModel.access$onFavoritesLoaded((FavoriteLocationsViewModel) this.target, (List) obj);
                return;
            case 21:
                // Cases 0, 15 and 21 are the only ones where the callback's owning class differs
                // from the target's class.
                DetailsPaymentViewModel.access$onDeletionFailed((MessageDialog) this.target, (Exception) obj);
                return;
            case 22:
                EVChargingReceiptViewModel.access$onQuickReceiptPageResult((EVChargingReceiptViewModel) this.target, (QuickReceiptPageResult) obj);
                return;
            case 23:
                ReceiptDialogComponent.access$handleDialogResult((ReceiptDialogComponent) this.target, (Result) obj);
                return;
            case 24:
                StationReceiptViewModel.access$onCanRestartChanged((StationReceiptViewModel) this.target, (Boolean) obj);
                return;
            case 25:
                BradaRaListViewModel.access$onSupportClubsLoaded((BradaRaListViewModel) this.target, (Result) obj);
                return;
            case 26:
                UserCreateProfileInfoNavigationStepViewModel.access$onRemoteSettingsLoaded((UserCreateProfileInfoNavigationStepViewModel) this.target, (RemoteSettings) obj);
                return;
            case 27:
                // Case 27 passes each ParkingProgressStatusUpdate to the parking component's
                // session-status handler.
                ParkingProgressComponent.access$handleSessionStatusUpdate((ParkingProgressComponent) this.target, (ParkingProgressStatusUpdate) obj);
                return;
            // The default branch covers variant 28, set by the ParkingProductSelectionComponent
            // constructor. Every constructor sets a value from 0 to 28 and the field is final, so
            // no other number reaches this branch.
            default:
                ParkingProductSelectionComponent.access$onEndTimeUpdate((ParkingProductSelectionComponent) this.target, (EndTimeUpdate) obj);
                return;
        }
    }
}
