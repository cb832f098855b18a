/*
 * Packs one of thirty deferred calls into a single Performer object. Each constructor records a
 * fixed case number and three arguments, and perform later casts them back and hands them to the
 * matching static method. The object holds no other state and does nothing until perform runs, so
 * the constructor call site chooses the work and the Performer's caller chooses when it happens.
 * Most cases carry a component, a key or input value, and a Promise. A few carry a callback or no
 * promise at all.
 */
package shape.dk.okbil.pages.find.point_of_interest_card.components;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent;
import dk.brarono.okbilistkit.entities.messages.Message;
import dk.brarono.okstationskit.entities.StationFacility;

import app.util.date.ObserverKey;

import java.util.ArrayList;
import java.util.List;

import app.dialog.NavigationPresenterCreator;

import app.pages.NavigationComponent;

import functions.l_2;

import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachine;
import shape.dk.okbil.pages.find.station.popover.RestartStationPopoverComponent;
import shape.dk.okbil.pages.find.station.popover.wash.WashStartedProviderComponent;
import shape.dk.okbil.pages.messages.MessageDisplayComponent;
import shape.dk.okbil.pages.new_onboarding.components.providers.OnboardingFlowPageProviderComponent;
import shape.dk.okbil.pages.onboarding.ConsumerOnboardingMessageFlowController;

import torsaria.HTTP.MobilePayParkingOrderRequestComponent;
import torsaria.UIComponents.ProductPurchaseCoordinator;
import torsaria.UIComponents.ProductPurchaseCoordinatorInactiveApplicationNotificationProvider;
import torsaria.UIComponents.ProductPurchaseReceiptProviderComponent;
import torsaria.UIComponents.ProductSelectionProvider;
import torsaria.definitions.PaymentTransactionData;
import torsaria.definitions.ProductPurchaseTransaction;
import torsaria.definitions.Transaction;
import torsaria.flowcomponents.ActivityLedgerComponent;
import torsaria.flowcomponents.ParkingPurchaseComponent;
import torsaria.flowcomponents.ParkingPurchaseReceiptComponent;
import torsaria.flowcomponents.PaymentTransactionComponent;
import torsaria.flowcomponents.PaymentTransactionIdentifier;
import torsaria.flowcomponents.ProductPurchaseComponent;
import torsaria.flowcomponents.ProductPurchaseReceiptComponent;
import torsaria.flowcomponents.StoredPinProviderComponent;
import torsaria.flowcomponents.TransactionLedgerComponent;
import torsaria.flowcomponents.ev.EVChargingPurchaseComponent;
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptComponent;
import torsaria.flowcomponents.ev.receipt.EVQuickReceiptComponent;
import torsaria.flowcomponents.ev.start.EVChargingStartComponent;
import torsaria.flowcomponents.parking.extend.ParkingExtendProductSelectionComponent;
import torsaria.flowcomponents.station.pump.PaymentAuthorization;
import torsaria.flowcomponents.station.wash.EmergencyStopStationIdentifier;
import torsaria.parking.ParkingTransaction;

/**
 * Performer that forwards its three captured values to one of several static callbacks, chosen by caseIndex.
 */
public final class PointOfInterestCardPerformer implements Performer {
    /**
     * Picks the branch in perform. Each constructor writes its own value from 0 to 29, one value
     * per constructor, so the overload chosen by argument types fixes which callback perform will
     * run.
     */
    public final int caseIndex;
    /**
     * The three slots are untyped, and perform casts each back to the type its case expects. A
     * constructor must put every argument in the slot its case reads, otherwise the cast throws
     * ClassCastException when perform runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Case 13 stores the provider in second and the promise in third, out of parameter order.
     * perform undoes this by passing first, third, second, so handleProductPurchaseCompleted
     * receives data, promise, provider.
     */
    public PointOfInterestCardPerformer(PaymentTransactionData paymentTransactionData, Promise promise, ProductPurchaseCoordinatorInactiveApplicationNotificationProvider productPurchaseCoordinatorInactiveApplicationNotificationProvider) {
        this.caseIndex = 13;
        this.first = paymentTransactionData;
        this.third = promise;
        this.second = productPurchaseCoordinatorInactiveApplicationNotificationProvider;
    }

    /**
     * Case 11 keeps the string in first and the component in second, the same order in which
     * runStartOrder receives them.
     */
    public PointOfInterestCardPerformer(String str, MobilePayParkingOrderRequestComponent mobilePayParkingOrderRequestComponent, Promise promise) {
        this.caseIndex = 11;
        this.first = str;
        this.second = mobilePayParkingOrderRequestComponent;
        this.third = promise;
    }

    /**
     * Case 9 holds no promise. All three slots hold collaborators, and perform passes them in this
     * order to the static runLoginCheck, whose owning class is the type in the third slot.
     */
    public PointOfInterestCardPerformer(NavigationPresenterCreator navigationPresenterCreator, UserCoordinatorStatusComponent userCoordinatorStatusComponent, ConsumerOnboardingMessageFlowController consumerOnboardingMessageFlowController) {
        this.caseIndex = 9;
        this.first = navigationPresenterCreator;
        this.second = userCoordinatorStatusComponent;
        this.third = consumerOnboardingMessageFlowController;
    }

    /**
     * Case 10 is the only case whose work is written inline in perform instead of being delegated
     * to a static method.
     */
    public PointOfInterestCardPerformer(NavigationComponent navigationComponent, ObserverKey observerKey, Promise promise) {
        this.caseIndex = 10;
        this.first = navigationComponent;
        this.second = observerKey;
        this.third = promise;
    }

    /**
     * Cases 0, 1, 2 and 4 share the shape component, ObserverKey, Promise, and only the first
     * parameter's type selects among them and the constructor for case 10. Each one hands the key
     * and promise to a subscription method on that component's class.
     */
    public PointOfInterestCardPerformer(EVChargingLocationMapSelectionStateComponent eVChargingLocationMapSelectionStateComponent, ObserverKey observerKey, Promise promise) {
        this.caseIndex = 0;
        this.first = eVChargingLocationMapSelectionStateComponent;
        this.second = observerKey;
        this.third = promise;
    }

    public PointOfInterestCardPerformer(OKStationMapSelectionStateComponent oKStationMapSelectionStateComponent, ObserverKey observerKey, Promise promise) {
        this.caseIndex = 1;
        this.first = oKStationMapSelectionStateComponent;
        this.second = observerKey;
        this.third = promise;
    }

    public PointOfInterestCardPerformer(PointOfInterestCardModeComponent pointOfInterestCardModeComponent, ObserverKey observerKey, Promise promise) {
        this.caseIndex = 2;
        this.first = pointOfInterestCardModeComponent;
        this.second = observerKey;
        this.third = promise;
    }

    /**
     * Case 3 carries a raw ArrayList and a StationFacility but no promise, so any result has to
     * reach the caller through the state machine rather than through this object.
     */
    public PointOfInterestCardPerformer(MapInteractionStateMachine mapInteractionStateMachine, ArrayList arrayList, StationFacility stationFacility) {
        this.caseIndex = 3;
        this.first = mapInteractionStateMachine;
        this.second = arrayList;
        this.third = stationFacility;
    }

    /**
     * Case 4 passes its key and promise to subscribeCanRestartStatus instead of a method named
     * registerObserver.
     */
    public PointOfInterestCardPerformer(RestartStationPopoverComponent restartStationPopoverComponent, ObserverKey observerKey, Promise promise) {
        this.caseIndex = 4;
        this.first = restartStationPopoverComponent;
        this.second = observerKey;
        this.third = promise;
    }

    /**
     * Case 5 pairs the wash provider with a station identifier rather than an ObserverKey, and
     * both go to resolveWashStarted together with the promise.
     */
    public PointOfInterestCardPerformer(WashStartedProviderComponent washStartedProviderComponent, EmergencyStopStationIdentifier emergencyStopStationIdentifier, Promise promise) {
        this.caseIndex = 5;
        this.first = washStartedProviderComponent;
        this.second = emergencyStopStationIdentifier;
        this.third = promise;
    }

    /**
     * Cases 6 and 7 both start with MessageDisplayComponent. The type of the second argument
     * alone, Message or DialogPriority, picks the overload and therefore the case.
     */
    public PointOfInterestCardPerformer(MessageDisplayComponent messageDisplayComponent, Message message, Promise promise) {
        this.caseIndex = 6;
        this.first = messageDisplayComponent;
        this.second = message;
        this.third = promise;
    }

    public PointOfInterestCardPerformer(MessageDisplayComponent messageDisplayComponent, DialogPriority dialogPriority, Promise promise) {
        this.caseIndex = 7;
        this.first = messageDisplayComponent;
        this.second = dialogPriority;
        this.third = promise;
    }

    /**
     * Case 8 hands the completed onboarding page and promise to runCompleted on the provider in
     * first.
     */
    public PointOfInterestCardPerformer(OnboardingFlowPageProviderComponent onboardingFlowPageProviderComponent, OnboardingFlowPage onboardingFlowPage, Promise promise) {
        this.caseIndex = 8;
        this.first = onboardingFlowPageProviderComponent;
        this.second = onboardingFlowPage;
        this.third = promise;
    }

    /**
     * Case 12 resumes a purchase on the coordinator with the stored Transaction.
     */
    public PointOfInterestCardPerformer(ProductPurchaseCoordinator productPurchaseCoordinator, Transaction transaction, Promise promise) {
        this.caseIndex = 12;
        this.first = productPurchaseCoordinator;
        this.second = transaction;
        this.third = promise;
    }

    /**
     * Case 14 holds no promise, and its third slot is a String. perform reads it back as String
     * and passes it to dispatchTransaction after the payment data.
     */
    public PointOfInterestCardPerformer(ProductPurchaseReceiptProviderComponent productPurchaseReceiptProviderComponent, PaymentTransactionData.ProductPaymentTransactionData productPaymentTransactionData, String str) {
        this.caseIndex = 14;
        this.first = productPurchaseReceiptProviderComponent;
        this.second = productPaymentTransactionData;
        this.third = str;
    }

    /**
     * Case 15 keeps a raw List. Its element type is not checked here, only by whatever
     * dispatchProductRequest does with it.
     */
    public PointOfInterestCardPerformer(ProductSelectionProvider productSelectionProvider, List list, Promise promise) {
        this.caseIndex = 15;
        this.first = productSelectionProvider;
        this.second = list;
        this.third = promise;
    }

    /**
     * Case 16 stores the ledger component in first and the key in second, swapped from parameter
     * order. perform passes second first, so runObserveItems receives key, component, promise in
     * the constructor's order.
     */
    public PointOfInterestCardPerformer(ObserverKey observerKey, ActivityLedgerComponent activityLedgerComponent, Promise promise) {
        this.caseIndex = 16;
        this.second = observerKey;
        this.first = activityLedgerComponent;
        this.third = promise;
    }

    /**
     * Cases 17, 20 and 24 all begin with Transaction. Case 20 takes the component second and the
     * promise third. Cases 17 and 24 take the promise second and a parking or charging purchase
     * component third, and they store that component in second.
     */
    public PointOfInterestCardPerformer(Transaction transaction, Promise promise, ParkingPurchaseComponent parkingPurchaseComponent) {
        this.caseIndex = 17;
        this.first = transaction;
        this.third = promise;
        this.second = parkingPurchaseComponent;
    }

    /**
     * Cases 18 and 25 both take a ProductPurchaseTransaction, a Promise, and then a receipt
     * component that is stored in second. perform reorders the slots so the receipt method
     * receives transaction, promise, component.
     */
    public PointOfInterestCardPerformer(ProductPurchaseTransaction productPurchaseTransaction, Promise promise, ParkingPurchaseReceiptComponent parkingPurchaseReceiptComponent) {
        this.caseIndex = 18;
        this.first = productPurchaseTransaction;
        this.third = promise;
        this.second = parkingPurchaseReceiptComponent;
    }

    /**
     * Case 19 carries an l_2 callback in place of a promise, and perform passes it to
     * invokeStartPolling.
     */
    public PointOfInterestCardPerformer(PaymentTransactionComponent paymentTransactionComponent, PaymentTransactionIdentifier paymentTransactionIdentifier, l_2 callback) {
        this.caseIndex = 19;
        this.first = paymentTransactionComponent;
        this.second = paymentTransactionIdentifier;
        this.third = callback;
    }

    public PointOfInterestCardPerformer(Transaction transaction, ProductPurchaseComponent productPurchaseComponent, Promise promise) {
        this.caseIndex = 20;
        this.first = transaction;
        this.second = productPurchaseComponent;
        this.third = promise;
    }

    /**
     * Case 21 is distinguished from case 18 by putting the receipt component first and the
     * transaction second, an order it keeps in both the slots and the call.
     */
    public PointOfInterestCardPerformer(ProductPurchaseReceiptComponent productPurchaseReceiptComponent, ProductPurchaseTransaction productPurchaseTransaction, Promise promise) {
        this.caseIndex = 21;
        this.first = productPurchaseReceiptComponent;
        this.second = productPurchaseTransaction;
        this.third = promise;
    }

    /**
     * Case 22 looks up a stored value by the String in second and resolves the promise in third.
     */
    public PointOfInterestCardPerformer(StoredPinProviderComponent storedPinProviderComponent, String str, Promise promise) {
        this.caseIndex = 22;
        this.first = storedPinProviderComponent;
        this.second = str;
        this.third = promise;
    }

    /**
     * Case 23 repeats the slot swap of case 16. The ledger goes to first, the key to second, and
     * observeEvents receives key, component, promise.
     */
    public PointOfInterestCardPerformer(ObserverKey observerKey, TransactionLedgerComponent transactionLedgerComponent, Promise promise) {
        this.caseIndex = 23;
        this.second = observerKey;
        this.first = transactionLedgerComponent;
        this.third = promise;
    }

    public PointOfInterestCardPerformer(Transaction transaction, Promise promise, EVChargingPurchaseComponent eVChargingPurchaseComponent) {
        this.caseIndex = 24;
        this.first = transaction;
        this.third = promise;
        this.second = eVChargingPurchaseComponent;
    }

    public PointOfInterestCardPerformer(ProductPurchaseTransaction productPurchaseTransaction, Promise promise, EVChargingPurchaseReceiptComponent eVChargingPurchaseReceiptComponent) {
        this.caseIndex = 25;
        this.first = productPurchaseTransaction;
        this.third = promise;
        this.second = eVChargingPurchaseReceiptComponent;
    }

    /**
     * Cases 26 and 27 both start with EVQuickReceiptComponent. The order of the next two
     * arguments, String then l_2 or Promise then String, picks polling with a callback or receipt
     * monitoring with a promise.
     */
    public PointOfInterestCardPerformer(EVQuickReceiptComponent eVQuickReceiptComponent, String str, l_2 callback) {
        this.caseIndex = 26;
        this.first = eVQuickReceiptComponent;
        this.second = str;
        this.third = callback;
    }

    /**
     * Case 27 stores the string in second and the promise in third. perform passes third before
     * second to runMonitorReceipt.
     */
    public PointOfInterestCardPerformer(EVQuickReceiptComponent eVQuickReceiptComponent, Promise promise, String str) {
        this.caseIndex = 27;
        this.first = eVQuickReceiptComponent;
        this.third = promise;
        this.second = str;
    }

    /**
     * Case 28 hands a PaymentAuthorization and promise to startChargingAsync on the component in
     * first.
     */
    public PointOfInterestCardPerformer(EVChargingStartComponent eVChargingStartComponent, PaymentAuthorization paymentAuthorization, Promise promise) {
        this.caseIndex = 28;
        this.first = eVChargingStartComponent;
        this.second = paymentAuthorization;
        this.third = promise;
    }

    /**
     * Case 29 stores the promise in third and the parking transaction in second. initiateExtension
     * receives component, promise, transaction.
     */
    public PointOfInterestCardPerformer(ParkingExtendProductSelectionComponent parkingExtendProductSelectionComponent, Promise promise, ParkingTransaction parkingTransaction) {
        this.caseIndex = 29;
        this.first = parkingExtendProductSelectionComponent;
        this.third = promise;
        this.second = parkingTransaction;
    }

    @Override
    public final void perform() {
        // Each case casts the slots back, makes exactly one call or inline step, and returns, so
        // no case falls through. Calling perform again repeats the same call with the same
        // arguments.
        switch (this.caseIndex) {
            case 0:
                EVChargingLocationMapSelectionStateComponent.registerObserver((EVChargingLocationMapSelectionStateComponent) this.first, (ObserverKey) this.second, (Promise) this.third);
                return;
            case 1:
                OKStationMapSelectionStateComponent.registerObserver((OKStationMapSelectionStateComponent) this.first, (ObserverKey) this.second, (Promise) this.third);
                return;
            case 2:
                PointOfInterestCardModeComponent.registerObserver((PointOfInterestCardModeComponent) this.first, (ObserverKey) this.second, (Promise) this.third);
                return;
            case 3:
                MapInteractionStateMachine.forwardNewStationList((MapInteractionStateMachine) this.first, (ArrayList) this.second, (StationFacility) this.third);
                return;
            case 4:
                RestartStationPopoverComponent.subscribeCanRestartStatus((RestartStationPopoverComponent) this.first, (ObserverKey) this.second, (Promise) this.third);
                return;
            case 5:
                WashStartedProviderComponent.resolveWashStarted((WashStartedProviderComponent) this.first, (EmergencyStopStationIdentifier) this.second, (Promise) this.third);
                return;
            case 6:
                MessageDisplayComponent.runReadAndDisplayMessage((MessageDisplayComponent) this.first, (Message) this.second, (Promise) this.third);
                return;
            case 7:
                MessageDisplayComponent.runDisplayMobilePayMessage((MessageDisplayComponent) this.first, (DialogPriority) this.second, (Promise) this.third);
                return;
            case 8:
                OnboardingFlowPageProviderComponent.runCompleted((OnboardingFlowPageProviderComponent) this.first, (OnboardingFlowPage) this.second, (Promise) this.third);
                return;
            case 9:
                ConsumerOnboardingMessageFlowController.runLoginCheck((NavigationPresenterCreator) this.first, (UserCoordinatorStatusComponent) this.second, (ConsumerOnboardingMessageFlowController) this.third);
                return;
            case 10:
                NavigationComponent navigationComponent = (NavigationComponent) this.first;
                ObserverKey observerKey = (ObserverKey) this.second;
                Promise promise = (Promise) this.third;
                // The promise is stored under its key before requestCode is read. If requestCode
                // is null the promise is only stored. If it is set, for example to 42, the promise
                // is stored and also notified at once with 42.
                navigationComponent.pendingPromises.put(observerKey, promise);
                Integer obj = navigationComponent.requestCode;
                if (obj == null) {
                    return;
                }
                promise.notify(obj);
                return;
            case 11:
                MobilePayParkingOrderRequestComponent.runStartOrder((String) this.first, (MobilePayParkingOrderRequestComponent) this.second, (Promise) this.third);
                return;
            case 12:
                ProductPurchaseCoordinator.runResumePurchase((ProductPurchaseCoordinator) this.first, (Transaction) this.second, (Promise) this.third);
                return;
            case 13:
                ProductPurchaseCoordinatorInactiveApplicationNotificationProvider.handleProductPurchaseCompleted((PaymentTransactionData) this.first, (Promise) this.third, (ProductPurchaseCoordinatorInactiveApplicationNotificationProvider) this.second);
                return;
            case 14:
                ProductPurchaseReceiptProviderComponent.dispatchTransaction((ProductPurchaseReceiptProviderComponent) this.first, (PaymentTransactionData.ProductPaymentTransactionData) this.second, (String) this.third);
                return;
            case 15:
                ProductSelectionProvider.dispatchProductRequest((ProductSelectionProvider) this.first, (List) this.second, (Promise) this.third);
                return;
            case 16:
                ActivityLedgerComponent.runObserveItems((ObserverKey) this.second, (ActivityLedgerComponent) this.first, (Promise) this.third);
                return;
            case 17:
                ParkingPurchaseComponent.resumePurchaseWithTransaction((Transaction) this.first, (Promise) this.third, (ParkingPurchaseComponent) this.second);
                return;
            case 18:
                ParkingPurchaseReceiptComponent.receiptFromTransaction((ProductPurchaseTransaction) this.first, (Promise) this.third, (ParkingPurchaseReceiptComponent) this.second);
                return;
            case 19:
                PaymentTransactionComponent.invokeStartPolling((PaymentTransactionComponent) this.first, (PaymentTransactionIdentifier) this.second, (l_2) this.third);
                return;
            case 20:
                ProductPurchaseComponent.resumePurchaseEntry((Transaction) this.first, (ProductPurchaseComponent) this.second, (Promise) this.third);
                return;
            case 21:
                ProductPurchaseReceiptComponent.resolveReceipt((ProductPurchaseReceiptComponent) this.first, (ProductPurchaseTransaction) this.second, (Promise) this.third);
                return;
            case 22:
                StoredPinProviderComponent.resolveStoredPin((StoredPinProviderComponent) this.first, (String) this.second, (Promise) this.third);
                return;
            case 23:
                TransactionLedgerComponent.observeEvents((ObserverKey) this.second, (TransactionLedgerComponent) this.first, (Promise) this.third);
                return;
            case 24:
                EVChargingPurchaseComponent.runResumePurchase((Transaction) this.first, (Promise) this.third, (EVChargingPurchaseComponent) this.second);
                return;
            case 25:
                EVChargingPurchaseReceiptComponent.handleReceipt((ProductPurchaseTransaction) this.first, (Promise) this.third, (EVChargingPurchaseReceiptComponent) this.second);
                return;
            case 26:
                EVQuickReceiptComponent.runStartPolling((EVQuickReceiptComponent) this.first, (String) this.second, (l_2) this.third);
                return;
            case 27:
                EVQuickReceiptComponent.runMonitorReceipt((EVQuickReceiptComponent) this.first, (Promise) this.third, (String) this.second);
                return;
            case 28:
                EVChargingStartComponent.startChargingAsync((EVChargingStartComponent) this.first, (PaymentAuthorization) this.second, (Promise) this.third);
                return;
            // Only case 29 reaches the default branch, because every constructor writes a value
            // from 0 to 29 and each lower value has its own case.
            default:
                ParkingExtendProductSelectionComponent.initiateExtension((ParkingExtendProductSelectionComponent) this.first, (Promise) this.third, (ParkingTransaction) this.second);
                return;
        }
    }
}
