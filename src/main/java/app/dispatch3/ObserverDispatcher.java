/*
 * Adapts many different components to the single Consumer callback. Each constructor stores its
 * target together with a fixed case number tied to the target's type. consume() switches on that
 * number, casts both the target and the incoming value, and hands them to the matching handler.
 * Most cases pass straight to a static helper on the target's class. Case 0 does its own work,
 * turning a product arrival status into an onboarding location type for a
 * LocationOnboardingCoordinator, and cases 28 and 29 update a SearchState or ToggleState from the
 * app kind. Because the pairing is fixed at construction, values given to consume() must be of the
 * type their case casts to.
 */
package app.dispatch3;

import android.util.Pair;

import app.cardstate.PaymentCard2;
import app.actions2.LocationData;
import app.find.state.SearchState;
import app.find.state.ToggleState;

import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.evchargingkit.entities.EVChargingLocationsResponse;
import dk.brarono.evchargingkit.models.locations.EVChargingLocationsComponent;
import dk.brarono.evchargingkit.models.locations.filter.EVChargingLocationsFilterComponent;
import dk.brarono.okarrivalkit.internal.ArrivalComponent;
import dk.brarono.okarrivalkit.internal.PointOfInterestSortingComponent;
import dk.brarono.okarrivalkit.publics.Arrival;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifecycleEvents;
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus;
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.UserCreditAgreementMessageCleanupComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardReceivedObserverComponent;
import dk.brarono.okbilistkit.components.models.location.LocationComponent;
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesComponent;
import dk.brarono.okbilistkit.components.models.location_messages.trigger.LocationMessagesTriggerComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesRequirementsComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionsComponent;
import dk.brarono.okbilistkit.components.models.parking.sessions.status.ParkingSessionStatusComponent;
import dk.brarono.okbilistkit.components.models.payment.GarnoLorAddedOrRemovedObserverComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeObservingComponent;
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayComponent;
import dk.brarono.okbilistkit.components.models.station.FindStationSearchPageComponent;
import dk.brarono.okbilistkit.components.models.station.StationSortComponent;
import dk.brarono.okbilistkit.components.models.transaction.StationActivityLedgerSubscriber;
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponent;
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent;
import dk.brarono.okbilistkit.components.pages.user.favorite_locations.FavoriteLocationsPageComponent;
import dk.brarono.okbilistkit.components.pages.user.payment.PaymentMethodPageComponent;
import dk.brarono.okbilistkit.components.pages.user.vehicles.VehiclesPageComponent;
import dk.brarono.okstationskit.entities.MegaStation;
import dk.brarono.okstationskit.entities.StationProtocol;

import dk.brarono.sharedapplication.AppKind;

import eh.v_2;

import java.util.ArrayList;
import java.util.List;

public final class ObserverDispatcher implements Consumer {
    /**
     * Held as Object and cast back in consume() to the type the chosen constructor accepted; the
     * cast matches because caseId and target are assigned together in that same constructor and
     * both are final.
     */
    public final Object target;
    // selects which callback consume() forwards the value to
    public final int caseId;

    /**
     * Each overload fixes the case number for its parameter type. Java picks the overload by the
     * argument's compile-time type, so that static type alone decides which branch consume() later
     * runs for this target.
     */
    public ObserverDispatcher(EVChargingLocationsComponent target) {
        this.caseId = 1;
        this.target = target;
    }

    public ObserverDispatcher(EVChargingLocationsFilterComponent target) {
        this.caseId = 2;
        this.target = target;
    }

    public ObserverDispatcher(ArrivalComponent target) {
        this.caseId = 3;
        this.target = target;
    }

    public ObserverDispatcher(PointOfInterestSortingComponent target) {
        this.caseId = 4;
        this.target = target;
    }

    public ObserverDispatcher(ProductLocationStatusComponent target) {
        this.caseId = 5;
        this.target = target;
    }

    public ObserverDispatcher(CreditAgreementStateComponent target) {
        this.caseId = 6;
        this.target = target;
    }

    public ObserverDispatcher(UserCreditAgreementMessageCleanupComponent target) {
        this.caseId = 7;
        this.target = target;
    }

    public ObserverDispatcher(GiftcardReceivedObserverComponent target) {
        this.caseId = 8;
        this.target = target;
    }

    public ObserverDispatcher(LocationComponent.LocationObserver target) {
        this.caseId = 9;
        this.target = target;
    }

    public ObserverDispatcher(LocationMessagesComponent target) {
        this.caseId = 10;
        this.target = target;
    }

    public ObserverDispatcher(LocationMessagesTriggerComponent target) {
        this.caseId = 11;
        this.target = target;
    }

    public ObserverDispatcher(MessagesRequirementsComponent target) {
        this.caseId = 12;
        this.target = target;
    }

    public ObserverDispatcher(NewsletterComponent target) {
        this.caseId = 13;
        this.target = target;
    }

    public ObserverDispatcher(ParkingTransactionsComponent target) {
        this.caseId = 14;
        this.target = target;
    }

    public ObserverDispatcher(ParkingSessionStatusComponent target) {
        this.caseId = 15;
        this.target = target;
    }

    public ObserverDispatcher(GarnoLorAddedOrRemovedObserverComponent target) {
        this.caseId = 16;
        this.target = target;
    }

    public ObserverDispatcher(RegisteredPaymentMethodTypeObservingComponent target) {
        this.caseId = 17;
        this.target = target;
    }

    public ObserverDispatcher(RegisteredPaymentMethodsAndCreditAgreementsComponent target) {
        this.caseId = 18;
        this.target = target;
    }

    public ObserverDispatcher(MobilePayComponent target) {
        this.caseId = 19;
        this.target = target;
    }

    public ObserverDispatcher(FindStationSearchPageComponent target) {
        this.caseId = 20;
        this.target = target;
    }

    public ObserverDispatcher(StationSortComponent target) {
        this.caseId = 21;
        this.target = target;
    }

    public ObserverDispatcher(StationActivityLedgerSubscriber target) {
        this.caseId = 22;
        this.target = target;
    }

    public ObserverDispatcher(StationTransactionComponent target) {
        this.caseId = 23;
        this.target = target;
    }

    public ObserverDispatcher(EVChargingDebugPageComponent target) {
        this.caseId = 24;
        this.target = target;
    }

    public ObserverDispatcher(FavoriteLocationsPageComponent target) {
        this.caseId = 25;
        this.target = target;
    }

    public ObserverDispatcher(PaymentMethodPageComponent target) {
        this.caseId = 26;
        this.target = target;
    }

    public ObserverDispatcher(VehiclesPageComponent target) {
        this.caseId = 27;
        this.target = target;
    }

    public ObserverDispatcher(SearchState target) {
        this.caseId = 28;
        this.target = target;
    }

    public ObserverDispatcher(ToggleState target) {
        this.caseId = 29;
        this.target = target;
    }

    /**
     * Case 0 belongs to the coordinator, whose arrival-status handling is written inline in
     * consume() rather than delegated to a helper on another class.
     */
    public ObserverDispatcher(LocationOnboardingCoordinator target) {
        this.caseId = 0;
        this.target = target;
    }

    @Override // dk.brarono.componentkit2.functions.Consumer
    public final void consume(Object t) {
        // caseId is only ever set by the constructors above, so it lies in 0..29; case 29, the
        // ToggleState case, has no label of its own and is served by the default branch.
        switch (this.caseId) {
            case 0:
                LocationOnboardingCoordinator coordinator = (LocationOnboardingCoordinator) this.target;
                // A null status passes this cast, matches none of the instanceof tests below, and
                // therefore ends in the notAtStation branch.
                ProductArrivalStatus status = (ProductArrivalStatus) t;
                if (status instanceof ProductArrivalStatus.atStation) {
                    StationProtocol station = ((ProductArrivalStatus.atStation) status).getStation();
                    // A single station supplies its own pump and wash flags and is itself kept as
                    // the station of the resulting location type.
                    dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.atStation locationType = new dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.atStation(station.getHasPumps(), station.getHasWash(), station);
                    // Station results go through the coordinator's async with a PerformerTask,
                    // whereas the not-at-station branch calls startLocationFlow directly within
                    // this call.
                    coordinator.async(new PerformerTask(coordinator, locationType));
                    return;
                } else if (status instanceof ProductArrivalStatus.atMultipleStations) {
                    List<StationProtocol> stations = ((ProductArrivalStatus.atMultipleStations) status).getStations();
                    // Both flags start false and are ORed across every station: for one station
                    // with pumps only and another with only a wash, both end true; an empty list
                    // leaves both false.
                    boolean hasPumps = false;
                    boolean hasWash = false;
                    for (StationProtocol candidate : stations) {
                        if (candidate.getHasPumps()) {
                            hasPumps = true;
                        }
                        if (candidate.getHasWash()) {
                            hasWash = true;
                        }
                    }
                    // The station argument is whatever v_2.u0 returns for the whole list; it is
                    // computed separately from the flag loop, so the flags may describe stations
                    // other than that one.
                    dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.atStation locationType = new dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.atStation(hasPumps, hasWash, v_2.u0(stations));
                    coordinator.async(new PerformerTask(coordinator, locationType));
                    return;
                } else if (status instanceof ProductArrivalStatus.atMegaStation) {
                    MegaStation megaStation = ((ProductArrivalStatus.atMegaStation) status).getStation();
                    // A mega station counts as having pumps or a wash when the matching collection
                    // is non-empty; for example, three pumps and no wash halls gives hasPumps true
                    // and hasWash false.
                    boolean hasPumps = !megaStation.getPumps().isEmpty();
                    boolean hasWash = !megaStation.getWashHalls().isEmpty();
                    dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.atStation locationType = new dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.atStation(hasPumps, hasWash, megaStation);
                    coordinator.async(new PerformerTask(coordinator, locationType));
                    return;
                } else {
                    // Any other status, including null, starts the flow with the shared
                    // notAtStation instance, which carries no station and no flags.
                    coordinator.startLocationFlow(dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType.notAtStation.INSTANCE);
                    return;
                }
            case 1:
                // Cases 1 to 27 only cast target and value and forward both to a static helper on
                // the target's class; a non-null value of another type fails its cast with
                // ClassCastException before the helper runs.
                EVChargingLocationsComponent.handleRefreshResponse((EVChargingLocationsComponent) this.target, (EVChargingLocationsResponse) t);
                return;
            case 2:
                EVChargingLocationsFilterComponent.onChargingStationsResult((EVChargingLocationsFilterComponent) this.target, (Result) t);
                return;
            case 3:
                // The list arrives as a raw List, so its element type is not checked here and is
                // left to the helper.
                ArrivalComponent.handleSortedResult((ArrivalComponent) this.target, (List) t);
                return;
            case 4:
                PointOfInterestSortingComponent.handleLocationUpdate((PointOfInterestSortingComponent) this.target, (LocationData) t);
                return;
            case 5:
                ProductLocationStatusComponent.onArrivalReceived((ProductLocationStatusComponent) this.target, (Arrival) t);
                return;
            case 6:
                CreditAgreementStateComponent.handleUserValidationStatus((CreditAgreementStateComponent) this.target, (UserValidationStatus) t);
                return;
            case 7:
                UserCreditAgreementMessageCleanupComponent.clearValidatedLoginMessageFromObserver((UserCreditAgreementMessageCleanupComponent) this.target, (UserValidationStatus) t);
                return;
            case 8:
                GiftcardReceivedObserverComponent.invokeNotifyPaymentMethods((GiftcardReceivedObserverComponent) this.target, (List) t);
                return;
            case 9:
                LocationComponent.LocationObserver.notifyObserverWith((LocationComponent.LocationObserver) this.target, (LocationData) t);
                return;
            case 10:
                LocationMessagesComponent.handleNewLocationMessagesBody((LocationMessagesComponent) this.target, (List) t);
                return;
            case 11:
                LocationMessagesTriggerComponent.invokeHandleLocationMessagesLambda((LocationMessagesTriggerComponent) this.target, (List) t);
                return;
            case 12:
                MessagesRequirementsComponent.handleLocationEvent((MessagesRequirementsComponent) this.target, (LocationData) t);
                return;
            case 13:
                NewsletterComponent.onActivityItemsUpdated((NewsletterComponent) this.target, (List) t);
                return;
            case 14:
                ParkingTransactionsComponent.onParkingSessionsReceived((ParkingTransactionsComponent) this.target, (List) t);
                return;
            case 15:
                ParkingSessionStatusComponent.onSessionsUpdated((ParkingSessionStatusComponent) this.target, (List) t);
                return;
            case 16:
                GarnoLorAddedOrRemovedObserverComponent.onCardAddedEvent((GarnoLorAddedOrRemovedObserverComponent) this.target, (PaymentCard2) t);
                return;
            case 17:
                RegisteredPaymentMethodTypeObservingComponent.onPaymentMethodsUpdated((RegisteredPaymentMethodTypeObservingComponent) this.target, (List) t);
                return;
            case 18:
                RegisteredPaymentMethodsAndCreditAgreementsComponent.handleUserValidationStatusAction((RegisteredPaymentMethodsAndCreditAgreementsComponent) this.target, (UserValidationStatus) t);
                return;
            case 19:
                MobilePayComponent.onPaymentMethodsChanged((MobilePayComponent) this.target, (List) t);
                return;
            case 20:
                // The value is an android.util.Pair and is passed on whole, without unpacking its
                // two members here.
                FindStationSearchPageComponent.runSortedStationsResult((FindStationSearchPageComponent) this.target, (Pair) t);
                return;
            case 21:
                StationSortComponent.runSignificantLocationEvent((StationSortComponent) this.target, (LocationData) t);
                return;
            case 22:
                StationActivityLedgerSubscriber.onLifecycleEvents((StationActivityLedgerSubscriber) this.target, (LifecycleEvents) t);
                return;
            case 23:
                StationTransactionComponent.onLedgerItemsUpdated((StationTransactionComponent) this.target, (List) t);
                return;
            case 24:
                EVChargingDebugPageComponent.onConnectorStatusResult((EVChargingDebugPageComponent) this.target, (Result) t);
                return;
            case 25:
                FavoriteLocationsPageComponent.invokeSetupObservingLambda((FavoriteLocationsPageComponent) this.target, (List) t);
                return;
            case 26:
                // This case casts to ArrayList rather than List, so a list of any other
                // implementation fails the cast even though similar cases accept any List.
                PaymentMethodPageComponent.runHandleNewPaymentMethods((PaymentMethodPageComponent) this.target, (ArrayList) t);
                return;
            case 27:
                // The value is passed boxed, so a null Boolean reaches the helper unchanged
                // instead of failing here.
                VehiclesPageComponent.updateUndercarriageRinseDisabled((VehiclesPageComponent) this.target, (Boolean) t);
                return;
            case 28:
                SearchState searchState = (SearchState) this.target;
                AppKind appKind = (AppKind) t;
                // Switching on a null app kind throws NullPointerException; a kind other than
                // consumer or business matches no label and leaves label as it was.
                switch (appKind) {
                    case consumer:
                        searchState.label = "https://www.fuelco.example/faq/AppFaqService.asmx/GetFaq";
                        break;
                    case business:
                        searchState.label = "https://www.fuelco.example/faq/AppFaqService.asmx/GetErhvervFaq";
                        break;
                }
                // invalidate() runs after either assignment and also when label was left
                // unchanged, so every app kind delivered here triggers it.
                searchState.invalidate();
                return;
            default:
                // Reached for caseId 29, the only value not matched by an earlier label, which the
                // ToggleState constructor sets.
                ToggleState toggleState = (ToggleState) this.target;
                AppKind kind = (AppKind) t;
                // A null kind throws NullPointerException at this switch, as in case 28.
                switch (kind) {
                    case consumer:
                        // Only the consumer kind touches the toggle, setting enabled to true and
                        // invalidating; every other kind leaves enabled and the state untouched,
                        // and nothing in this branch sets enabled to false.
                        toggleState.enabled = true;
                        toggleState.invalidate();
                        break;
                    default:
                        break;
                }
                return;
        }
    }
}
