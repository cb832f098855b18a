/*
 * Adapts many unrelated components to the single no-argument Performer interface. Each constructor
 * stores its argument in target and fixes a kind number from 0 to 29. perform later switches on
 * that number, casts target back to the matching type and runs that component's work. For kinds 1
 * to 29 that work is one static method on the component's own class, taking the instance. Kind 0
 * instead wires an OnboardingTaskComponent's four observed streams to OnboardingTaskConsumer and
 * PaymentTaskConsumer callbacks on its executor. Both fields are final, so one instance runs the
 * same action on every call.
 */
package app.callbacks2;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponent;
import dk.brarono.evchargingkit.models.map.EVChargingMapComponent;
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponent;
import dk.brarono.okarrivalkit.internal.ArrivalComponent;
import dk.brarono.okbilistkit.components.PaymentCardPinMigrationComponent;
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockComponent;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponent;
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalConfigurationComponent;
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponent;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationStatusComponent;
import dk.brarono.okbilistkit.components.models.former_users.FormerUsersFileCreationComponent;
import dk.brarono.okbilistkit.components.models.location.LocationComponent;
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesComponent;
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponent;
import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesApiComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterDialogProviderComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionsComponent;
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponent;
import dk.brarono.okbilistkit.components.models.payment.GarnoLorAddedOrRemovedObserverComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponent;
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponent;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class stands in for a separate callback per component, so it fits wherever a Performer is
 * expected; kind and target must stay in step, and only the constructors keep them so.
 */
public final class ComponentPerformer implements Performer {
    /**
     * Every constructor follows the same pattern: it stores the argument as target and sets kind
     * to the number that perform maps to that argument's type. Adding a component means adding a
     * constructor with an unused number and a matching case in perform. Reusing a number would
     * make perform cast target to the wrong type and throw ClassCastException.
     */
    public ComponentPerformer(EVChargingLocationsComponent eVChargingLocationsComponent) {
        this.kind = 1;
        this.target = eVChargingLocationsComponent;
    }

    public ComponentPerformer(EVChargingMapComponent eVChargingMapComponent) {
        this.kind = 2;
        this.target = eVChargingMapComponent;
    }

    public ComponentPerformer(EVChargingSessionsComponent eVChargingSessionsComponent) {
        this.kind = 3;
        this.target = eVChargingSessionsComponent;
    }

    public ComponentPerformer(ArrivalComponent arrivalComponent) {
        this.kind = 4;
        this.target = arrivalComponent;
    }

    public ComponentPerformer(PaymentCardPinMigrationComponent paymentCardPinMigrationComponent) {
        this.kind = 5;
        this.target = paymentCardPinMigrationComponent;
    }

    public ComponentPerformer(AppBlockComponent appBlockComponent) {
        this.kind = 6;
        this.target = appBlockComponent;
    }

    public ComponentPerformer(LifeCycleEventsObserverComponent lifeCycleEventsObserverComponent) {
        this.kind = 7;
        this.target = lifeCycleEventsObserverComponent;
    }

    public ComponentPerformer(AppArrivalConfigurationComponent appArrivalConfigurationComponent) {
        this.kind = 8;
        this.target = appArrivalConfigurationComponent;
    }

    public ComponentPerformer(ProductLocationStatusComponent productLocationStatusComponent) {
        this.kind = 9;
        this.target = productLocationStatusComponent;
    }

    public ComponentPerformer(CreditAgreementStateComponent creditAgreementStateComponent) {
        this.kind = 10;
        this.target = creditAgreementStateComponent;
    }

    public ComponentPerformer(AddFavoriteLocationProvider addFavoriteLocationProvider) {
        this.kind = 11;
        this.target = addFavoriteLocationProvider;
    }

    public ComponentPerformer(AddFavoriteLocationStatusComponent addFavoriteLocationStatusComponent) {
        this.kind = 12;
        this.target = addFavoriteLocationStatusComponent;
    }

    public ComponentPerformer(FormerUsersFileCreationComponent formerUsersFileCreationComponent) {
        this.kind = 13;
        this.target = formerUsersFileCreationComponent;
    }

    /**
     * LocationComponent.LocationObserver takes kind 15 and LocationComponent takes kind 14. The
     * numbers follow the switch in perform, not the order of the constructors, so case 14 calls
     * stopObservingAllWith and case 15 calls stopObserveAllWith.
     */
    public ComponentPerformer(LocationComponent.LocationObserver locationObserver) {
        this.kind = 15;
        this.target = locationObserver;
    }

    public ComponentPerformer(LocationComponent locationComponent) {
        this.kind = 14;
        this.target = locationComponent;
    }

    public ComponentPerformer(LocationMessagesComponent locationMessagesComponent) {
        this.kind = 16;
        this.target = locationMessagesComponent;
    }

    public ComponentPerformer(LocationMessagesStatusComponent locationMessagesStatusComponent) {
        this.kind = 17;
        this.target = locationMessagesStatusComponent;
    }

    public ComponentPerformer(MessageTriggerComponent messageTriggerComponent) {
        this.kind = 18;
        this.target = messageTriggerComponent;
    }

    public ComponentPerformer(MessagesApiComponent messagesApiComponent) {
        this.kind = 19;
        this.target = messagesApiComponent;
    }

    public ComponentPerformer(NewsletterComponent newsletterComponent) {
        this.kind = 20;
        this.target = newsletterComponent;
    }

    public ComponentPerformer(NewsletterDialogProviderComponent newsletterDialogProviderComponent) {
        this.kind = 21;
        this.target = newsletterDialogProviderComponent;
    }

    public ComponentPerformer(ParkingTransactionsComponent parkingTransactionsComponent) {
        this.kind = 22;
        this.target = parkingTransactionsComponent;
    }

    public ComponentPerformer(PlacesSearchCacheComponent placesSearchCacheComponent) {
        this.kind = 23;
        this.target = placesSearchCacheComponent;
    }

    public ComponentPerformer(GarnoLorAddedOrRemovedObserverComponent garnoLorAddedOrRemovedObserverComponent) {
        this.kind = 24;
        this.target = garnoLorAddedOrRemovedObserverComponent;
    }

    public ComponentPerformer(RegisteredPaymentMethodsAndCreditAgreementsComponent registeredPaymentMethodsAndCreditAgreementsComponent) {
        this.kind = 25;
        this.target = registeredPaymentMethodsAndCreditAgreementsComponent;
    }

    public ComponentPerformer(MobilePayComponent mobilePayComponent) {
        this.kind = 26;
        this.target = mobilePayComponent;
    }

    public ComponentPerformer(AddGarnoLorProviderComponent addGarnoLorProviderComponent) {
        this.kind = 27;
        this.target = addGarnoLorProviderComponent;
    }

    public ComponentPerformer(AddPaymentCardStatusComponent addPaymentCardStatusComponent) {
        this.kind = 28;
        this.target = addPaymentCardStatusComponent;
    }

    public ComponentPerformer(PlacesSearchAutocompleteComponent placesSearchAutocompleteComponent) {
        this.kind = 29;
        this.target = placesSearchAutocompleteComponent;
    }

    public ComponentPerformer(OnboardingTaskComponent onboardingTaskComponent) {
        this.kind = 0;
        this.target = onboardingTaskComponent;
    }

    // Selects which target's action perform() runs; set by the constructor used.
    public final int kind;
    /**
     * Typed as Object so one field can hold any of the 30 accepted component types; perform casts
     * it back according to kind. Both fields are final, so callers can read but never change which
     * action an instance runs.
     */
    public final Object target;

    /**
     * Runs the action chosen at construction. Calling it again repeats that action; for kind 0
     * that means all four observe calls are made again.
     */
    @Override
    public final void perform() {
        // Each case returns right after its work, so exactly one action runs per call. A null
        // target passes the cast; kind 0 then fails its explicit null check, while the other cases
        // hand null to their static method.
        switch (this.kind) {
            case 0:
                // Each consumer below receives this same component as owner, so completed tasks
                // are recorded on the component whose streams are being observed.
                OnboardingTaskComponent onboardingTaskComponent = (OnboardingTaskComponent) this.target;
                // Throws if target is null, which stops the case before any observer is
                // registered.
                Intrinsics.checkNotNullParameter(onboardingTaskComponent, "this$0");
                // Each of the four lines observes one stream under its own key and delivers
                // notifications on the component's executor. Payment methods go to
                // OnboardingTaskConsumer mode 0, which completes addPaymentCard once the list
                // holds two or more entries.
                onboardingTaskComponent.registeredPaymentMethodComponent.observePaymentMethods(onboardingTaskComponent.resetKey).onNotification(onboardingTaskComponent.executor, new OnboardingTaskConsumer(onboardingTaskComponent, 0));
                // The preferred payment method status goes to PaymentTaskConsumer mode 0, which
                // also completes addPaymentCard, so either of these two streams can mark that task
                // done.
                onboardingTaskComponent.preferredPaymentMethodComponent.observePreferredPaymentMethod(onboardingTaskComponent.statusKey).onNotification(onboardingTaskComponent.executor, new PaymentTaskConsumer(onboardingTaskComponent, 0));
                // The vehicle list goes to OnboardingTaskConsumer mode 1, which completes
                // addVehicle once the list is non-empty.
                onboardingTaskComponent.vehiclesComponent.observeVehicles(onboardingTaskComponent.refreshKey).onNotification(onboardingTaskComponent.executor, new OnboardingTaskConsumer(onboardingTaskComponent, 1));
                // Sponsor clubs go to PaymentTaskConsumer mode 1, which completes addSponsor when
                // at least one club entry passes its check.
                onboardingTaskComponent.bradaRaComponent.observePaymentMethodSponsorClubs(onboardingTaskComponent.pendingTasksKey).onNotification(onboardingTaskComponent.executor, new PaymentTaskConsumer(onboardingTaskComponent, 1));
                return;
            case 1:
                // Kinds 1 to 29 each pass the cast target to a single static method of that
                // target's own class and then return; that component's code decides what the call
                // does.
                EVChargingLocationsComponent.notifyInitialCacheState((EVChargingLocationsComponent) this.target);
                return;
            case 2:
                EVChargingMapComponent.runVisibilityInvalidation((EVChargingMapComponent) this.target);
                return;
            case 3:
                EVChargingSessionsComponent.handleInitialConfigure((EVChargingSessionsComponent) this.target);
                return;
            case 4:
                ArrivalComponent.runConfiguration((ArrivalComponent) this.target);
                return;
            case 5:
                PaymentCardPinMigrationComponent.runPerformMigration((PaymentCardPinMigrationComponent) this.target);
                return;
            case 6:
                AppBlockComponent.performAppBlockCheck((AppBlockComponent) this.target);
                return;
            case 7:
                LifeCycleEventsObserverComponent.runOnAppBackgrounded((LifeCycleEventsObserverComponent) this.target);
                return;
            case 8:
                AppArrivalConfigurationComponent.runConfigure((AppArrivalConfigurationComponent) this.target);
                return;
            case 9:
                ProductLocationStatusComponent.observeArrivals((ProductLocationStatusComponent) this.target);
                return;
            case 10:
                CreditAgreementStateComponent.performCreditAgreementStateUpdate((CreditAgreementStateComponent) this.target);
                return;
            case 11:
                AddFavoriteLocationProvider.performAddFavoriteLocation((AddFavoriteLocationProvider) this.target);
                return;
            case 12:
                AddFavoriteLocationStatusComponent.performAddFavoriteLocationStatusUpdate((AddFavoriteLocationStatusComponent) this.target);
                return;
            case 13:
                FormerUsersFileCreationComponent.runCreateAppInstalledBeforeFile((FormerUsersFileCreationComponent) this.target);
                return;
            case 14:
                LocationComponent.stopObservingAllWith((LocationComponent) this.target);
                return;
            case 15:
                LocationComponent.LocationObserver.stopObserveAllWith((LocationComponent.LocationObserver) this.target);
                return;
            case 16:
                LocationMessagesComponent.refreshBody((LocationMessagesComponent) this.target);
                return;
            case 17:
                LocationMessagesStatusComponent.clearExpiredActiveMessages((LocationMessagesStatusComponent) this.target);
                return;
            case 18:
                MessageTriggerComponent.subscribeToState((MessageTriggerComponent) this.target);
                return;
            case 19:
                MessagesApiComponent.performMessagesApiUpdate((MessagesApiComponent) this.target);
                return;
            case 20:
                NewsletterComponent.startWashingStatusObserving((NewsletterComponent) this.target);
                return;
            case 21:
                NewsletterDialogProviderComponent.dismissDialog((NewsletterDialogProviderComponent) this.target);
                return;
            case 22:
                ParkingTransactionsComponent.initObservation((ParkingTransactionsComponent) this.target);
                return;
            case 23:
                PlacesSearchCacheComponent.seedEmptyHistory((PlacesSearchCacheComponent) this.target);
                return;
            case 24:
                GarnoLorAddedOrRemovedObserverComponent.subscribeToPaymentMethodEvents((GarnoLorAddedOrRemovedObserverComponent) this.target);
                return;
            case 25:
                RegisteredPaymentMethodsAndCreditAgreementsComponent.initObservers((RegisteredPaymentMethodsAndCreditAgreementsComponent) this.target);
                return;
            case 26:
                MobilePayComponent.observePaymentMethods((MobilePayComponent) this.target);
                return;
            case 27:
                AddGarnoLorProviderComponent.postVerifying((AddGarnoLorProviderComponent) this.target);
                return;
            case 28:
                AddPaymentCardStatusComponent.invokeStatusComplete((AddPaymentCardStatusComponent) this.target);
                return;
            // Only kind 29 reaches default, since no constructor sets a value above 29; here a
            // PlacesSearchAutocompleteComponent target gets applyCountryFilter.
            default:
                PlacesSearchAutocompleteComponent.applyCountryFilter((PlacesSearchAutocompleteComponent) this.target);
                return;
        }
    }
}
