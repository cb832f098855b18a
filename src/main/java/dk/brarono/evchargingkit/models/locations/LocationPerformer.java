/*
 * Wraps one of thirty component objects together with a number that names its type, so that one
 * Performer can later run a fixed static action on it. Each constructor takes one component type
 * and stores the object in performerObject with its own kind, 0 to 29. perform then switches on
 * that kind, casts the object back to the matching type and passes it to a static method of that
 * type. Nothing runs at construction, and both fields are final, so an instance runs the same
 * single action each time perform is called.
 */
package dk.brarono.evchargingkit.models.locations;

import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.okarrivalkit.internal.PointOfInterestSortingComponent;
import dk.brarono.okbilistkit.components.models.application.configuration.models.RemoteSettingsComponent;
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalPointsOfInterestComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.UserCreditAgreementMessageCleanupComponent;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationProvider;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationStatusComponent;
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddInitialFavoriteLocationComponent;
import dk.brarono.okbilistkit.components.models.feature_flags.FeatureFlagComponent;
import dk.brarono.okbilistkit.components.models.location.LocationComponent;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponent;
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesTriggerComponent;
import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesCleanupComponent;
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponent;
import dk.brarono.okbilistkit.components.models.parking.sessions.status.ParkingSessionStatusComponent;
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorProviderComponent;
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorStatusComponen;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponent;
import dk.brarono.okbilistkit.components.models.push.PushTokenComponent;
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2;
import dk.brarono.okbilistkit.components.models.station.FindStationComponent;
import dk.brarono.okbilistkit.components.models.station.search.StationSearchCacheComponent;
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulComponent;
import dk.brarono.okbilistkit.components.models.transaction.StationActivityLedgerSubscriber;
import dk.brarono.okbilistkit.components.models.transaction.flow.PurchaseComponent;
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponent;

/**
 * Performer that dispatches to one of several components, chosen by the constructor used.
 */
public final class LocationPerformer implements Performer {
    /**
     * Set only by the constructors, from 0 to 29. perform uses it as the only key for both the
     * cast and the method to call, so each number must stay paired with exactly one constructor's
     * parameter type.
     */
    public final int performerKind;
    /**
     * Held as Object so that one field can carry any of the thirty types; its real type is known
     * only through performerKind.
     */
    public final Object performerObject;

    /**
     * The overload is chosen at compile time from the argument's static type, so an
     * EVChargingLocationsComponent gives kind 0, and perform later calls
     * refreshChargingLocationsAction with it.
     */
    public LocationPerformer(EVChargingLocationsComponent performerObject) {
        performerKind = 0;
        this.performerObject = performerObject;
    }

    /**
     * Kind 1: for example, new LocationPerformer(sorting).perform() runs
     * PointOfInterestSortingComponent.resetAndObserveLocation(sorting).
     */
    public LocationPerformer(PointOfInterestSortingComponent performerObject) {
        performerKind = 1;
        this.performerObject = performerObject;
    }

    public LocationPerformer(RemoteSettingsComponent performerObject) {
        performerKind = 2;
        this.performerObject = performerObject;
    }

    public LocationPerformer(AppArrivalPointsOfInterestComponent performerObject) {
        performerKind = 3;
        this.performerObject = performerObject;
    }

    public LocationPerformer(UserCreditAgreementMessageCleanupComponent performerObject) {
        performerKind = 4;
        this.performerObject = performerObject;
    }

    /**
     * Kinds 5 and 6 both end in a static method named performAction, but on different classes, so
     * only the stored number decides which one runs.
     */
    public LocationPerformer(AddFavoriteLocationProvider performerObject) {
        performerKind = 5;
        this.performerObject = performerObject;
    }

    public LocationPerformer(AddFavoriteLocationStatusComponent performerObject) {
        performerKind = 6;
        this.performerObject = performerObject;
    }

    public LocationPerformer(AddInitialFavoriteLocationComponent performerObject) {
        performerKind = 7;
        this.performerObject = performerObject;
    }

    public LocationPerformer(FeatureFlagComponent performerObject) {
        performerKind = 8;
        this.performerObject = performerObject;
    }

    /**
     * Kind 9 leads to LocationComponent.stopReplayingWith, and kind 10 just below leads to
     * LocationPermissionComponent.runUserGranted.
     */
    public LocationPerformer(LocationComponent performerObject) {
        performerKind = 9;
        this.performerObject = performerObject;
    }

    public LocationPerformer(LocationPermissionComponent performerObject) {
        performerKind = 10;
        this.performerObject = performerObject;
    }

    public LocationPerformer(LocationMessagesStatusComponent performerObject) {
        performerKind = 11;
        this.performerObject = performerObject;
    }

    public LocationPerformer(LocationMessagesTriggerComponent performerObject) {
        performerKind = 12;
        this.performerObject = performerObject;
    }

    public LocationPerformer(MessageTriggerComponent performerObject) {
        performerKind = 13;
        this.performerObject = performerObject;
    }

    public LocationPerformer(MessagesCleanupComponent performerObject) {
        performerKind = 14;
        this.performerObject = performerObject;
    }

    public LocationPerformer(LocalNotificationComponent performerObject) {
        performerKind = 15;
        this.performerObject = performerObject;
    }

    public LocationPerformer(ParkingSessionStatusComponent performerObject) {
        performerKind = 16;
        this.performerObject = performerObject;
    }

    public LocationPerformer(PreferredPaymentMethodComponent performerObject) {
        performerKind = 17;
        this.performerObject = performerObject;
    }

    /**
     * Kinds 18 and 19 take two types from the same package. Swapping their numbers here without
     * also swapping the two cases would cast each object to the other class.
     */
    public LocationPerformer(AddGarnoLorProviderComponent performerObject) {
        performerKind = 18;
        this.performerObject = performerObject;
    }

    public LocationPerformer(AddGarnoLorStatusComponen performerObject) {
        performerKind = 19;
        this.performerObject = performerObject;
    }

    public LocationPerformer(AddPaymentCardStatusComponent performerObject) {
        performerKind = 20;
        this.performerObject = performerObject;
    }

    public LocationPerformer(PushTokenComponent performerObject) {
        performerKind = 21;
        this.performerObject = performerObject;
    }

    public LocationPerformer(AppStoreReviewComponent performerObject) {
        performerKind = 22;
        this.performerObject = performerObject;
    }

    /**
     * Kind 23 passes the object to BradaRaComponentV2.runUpdateSponsorClubs; the type name is used
     * exactly as declared.
     */
    public LocationPerformer(BradaRaComponentV2 performerObject) {
        performerKind = 23;
        this.performerObject = performerObject;
    }

    public LocationPerformer(FindStationComponent performerObject) {
        performerKind = 24;
        this.performerObject = performerObject;
    }

    public LocationPerformer(StationSearchCacheComponent performerObject) {
        performerKind = 25;
        this.performerObject = performerObject;
    }

    public LocationPerformer(WashSuccessfulComponent performerObject) {
        performerKind = 26;
        this.performerObject = performerObject;
    }

    public LocationPerformer(StationActivityLedgerSubscriber performerObject) {
        performerKind = 27;
        this.performerObject = performerObject;
    }

    public LocationPerformer(PurchaseComponent performerObject) {
        performerKind = 28;
        this.performerObject = performerObject;
    }

    /**
     * The highest kind, 29, has no case of its own and is handled by the default branch of
     * perform.
     */
    public LocationPerformer(StationTransactionComponent performerObject) {
        performerKind = 29;
        this.performerObject = performerObject;
    }

    /**
     * Makes one static call for each invocation and returns nothing; repeated calls hand the same
     * stored object to the same method again.
     */
    @Override
    public final void perform() {
        // The case numbers must mirror the constructors: each case casts to the type whose
        // constructor sets that number. Each break stops fall-through into the next kind's cast,
        // which would throw ClassCastException on an object of another type.
        switch(performerKind) {
            case 0:
                // Kind 0 has its own case even though it is the first constructor; the order of
                // cases follows the numbers, not the imports.
                EVChargingLocationsComponent.refreshChargingLocationsAction((EVChargingLocationsComponent) performerObject);
                break;
            case 1:
                PointOfInterestSortingComponent.resetAndObserveLocation((PointOfInterestSortingComponent) performerObject);
                break;
            case 2:
                RemoteSettingsComponent.loadCachedRemoteSettings((RemoteSettingsComponent) performerObject);
                break;
            case 3:
                AppArrivalPointsOfInterestComponent.runConfigure((AppArrivalPointsOfInterestComponent) performerObject);
                break;
            case 4:
                UserCreditAgreementMessageCleanupComponent.startObservingValidationStatus((UserCreditAgreementMessageCleanupComponent) performerObject);
                break;
            case 5:
                // Same method name as case 6, but the cast and the class differ, so the two cases
                // cannot be merged.
                AddFavoriteLocationProvider.performAction((AddFavoriteLocationProvider) performerObject);
                break;
            case 6:
                AddFavoriteLocationStatusComponent.performAction((AddFavoriteLocationStatusComponent) performerObject);
                break;
            case 7:
                AddInitialFavoriteLocationComponent.applyDidShowNotificationPrompt((AddInitialFavoriteLocationComponent) performerObject);
                break;
            case 8:
                // Kind 8 calls runInitLambda2 with the FeatureFlagComponent; none of these static
                // methods receives performerKind, only the cast object.
                FeatureFlagComponent.runInitLambda2((FeatureFlagComponent) performerObject);
                break;
            case 9:
                LocationComponent.stopReplayingWith((LocationComponent) performerObject);
                break;
            case 10:
                LocationPermissionComponent.runUserGranted((LocationPermissionComponent) performerObject);
                break;
            case 11:
                LocationMessagesStatusComponent.setupObservers((LocationMessagesStatusComponent) performerObject);
                break;
            case 12:
                LocationMessagesTriggerComponent.invokeParkingMapDidDisappearLambda((LocationMessagesTriggerComponent) performerObject);
                break;
            case 13:
                // Kinds 13 and 14 take two different classes from the same messages package; each
                // is paired only through its own constructor's number.
                MessageTriggerComponent.triggerOnboardingMessageWhenStateReady((MessageTriggerComponent) performerObject);
                break;
            case 14:
                MessagesCleanupComponent.invokeInitialize((MessagesCleanupComponent) performerObject);
                break;
            case 15:
                LocalNotificationComponent.runDeliverConsumerOnboardingMessage((LocalNotificationComponent) performerObject);
                break;
            case 16:
                ParkingSessionStatusComponent.runStopMonitoring((ParkingSessionStatusComponent) performerObject);
                break;
            case 17:
                PreferredPaymentMethodComponent.invokeSetMobilePayLambda((PreferredPaymentMethodComponent) performerObject);
                break;
            case 18:
                // Kind 18 hands the provider component to postPrepare, and kind 19 below hands the
                // status component to forwardStatusComplete.
                AddGarnoLorProviderComponent.postPrepare((AddGarnoLorProviderComponent) performerObject);
                break;
            case 19:
                AddGarnoLorStatusComponen.forwardStatusComplete((AddGarnoLorStatusComponen) performerObject);
                break;
            case 20:
                AddPaymentCardStatusComponent.invokeStatusCancelled((AddPaymentCardStatusComponent) performerObject);
                break;
            case 21:
                // Kind 21 reaches PushTokenComponent.runFetchFirebaseToken; whatever that method
                // starts happens on the thread that called perform.
                PushTokenComponent.runFetchFirebaseToken((PushTokenComponent) performerObject);
                break;
            case 22:
                AppStoreReviewComponent.startWashObservation((AppStoreReviewComponent) performerObject);
                break;
            case 23:
                BradaRaComponentV2.runUpdateSponsorClubs((BradaRaComponentV2) performerObject);
                break;
            case 24:
                // Kinds 24 to 26 belong to three different station classes; each case casts to the
                // class named in its own call.
                FindStationComponent.runResetFilteredStations((FindStationComponent) performerObject);
                break;
            case 25:
                StationSearchCacheComponent.invokeConfigure((StationSearchCacheComponent) performerObject);
                break;
            case 26:
                WashSuccessfulComponent.invokeWashEnded((WashSuccessfulComponent) performerObject);
                break;
            case 27:
                // Kinds 27 and 28 take a ledger subscriber and a purchase component; both are
                // reached only through their own constructors.
                StationActivityLedgerSubscriber.subscribeToSources((StationActivityLedgerSubscriber) performerObject);
                break;
            case 28:
                PurchaseComponent.startActivityLedgerMonitoring((PurchaseComponent) performerObject);
                break;
            // Catches kind 29 and any other number. The constructors use only 0 to 29, so no other
            // value arrives here, but a new kind added without its own case would land here and
            // fail on the cast to StationTransactionComponent.
            default:
                // The cast succeeds only when the object came from the StationTransactionComponent
                // constructor, which is the one that sets kind 29.
                StationTransactionComponent.initTransactionLedgerObserver((StationTransactionComponent) performerObject);
                break;
        }
    }
}
