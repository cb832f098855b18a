/*
 * Packs one deferred call to an app component into an object that implements Performer, so the
 * call can run later through perform(). Each constructor records a kind code and up to three
 * values, and perform() switches on that code, casts the values back and makes the matching call.
 * Most kinds pass a promise along: request-style calls forward their success value or error to it,
 * and observer-style calls forward each notification to it. Kinds 7, 8 and 11 carry no promise and
 * only call the component. The object holds no mutable state, because every field is final and set
 * once by a constructor.
 */
package app.dispatch3;

import app.cache.PersistentCache;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.cache.MessagesCacheError;
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxProtocol;
import dk.brarono.evchargingkit.entities.EVIdentifier;
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionsComponent;
import dk.brarono.evchargingkit.models.stations.EVChargingStationsComponent;
import dk.brarono.okarrivalkit.internal.ArrivalComponent;
import dk.brarono.okarrivalkit.internal.PointOfInterestSortingComponent;
import dk.brarono.okarrivalkit.publics.PointOfInterestKey;
import dk.brarono.okbilistkit.components.models.StateComponent;
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponent;
import dk.brarono.okbilistkit.components.models.application.metrics.AppMetricsTrackingComponent;
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent;
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponent;
import dk.brarono.okbilistkit.components.models.device.pull.DevicePullRequestComponent;
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleRequestComponent;
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingLocationsRequestComponent;
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingReceiptRequestComponent;
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationIdLookupRequestComponent;
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationsRequestComponent;
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequestComponent;
import dk.brarono.okbilistkit.components.models.free_ev_charging.EVFreeChargingStatusComponent;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignComponent;
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardReceivedObserverComponent;
import dk.brarono.okbilistkit.components.models.location.GPSComponent;
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent;
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesComponent;
import dk.brarono.okbilistkit.components.models.location_messages.status.LocationMessagesStatusComponent;
import dk.brarono.okbilistkit.components.models.messages.MessagesCacheComponent;
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage;
import dk.brarono.okbilistkit.entities.giftcard_campaigns.GiftcardCampaignPresenterType;
import dk.brarono.okdevicekit.entities.Vehicle;
import app.actions2.LocationMessageRequest;
import logging.Logger2;
import app.util.date.ObserverKey;
import kotlin.jvm.internal.Intrinsics;
import onboarding.OnboardingFlowComponent;
import jalvorio.flow.JalvoRioFlowCreatorComponent;

import java.util.HashMap;
import java.util.List;

/**
 * One class serves thirty different calls, so the meaning of each field depends entirely on kind;
 * reading a field without knowing the kind gives an untyped value.
 */
public final class ComponentPerformer implements Performer {
    /**
     * Set only by the constructors, to a value from 0 through 29, with each constructor fixing one
     * value; perform() reads it to choose its branch.
     */
    public final int kind;
    /**
     * Usually the component the call is made on, but for kinds 14, 17 and 20 it holds the bearer
     * string and argument holds the component.
     */
    public final Object target;
    /**
     * Second stored value: the page, list, key, request, error or component, depending on kind.
     */
    public final Object argument;
    /**
     * Third stored value: a Promise for most kinds, a PointOfInterestKey for kind 7, a List for
     * kind 8 and a HashMap for kind 11.
     */
    public final Object extra;

    /**
     * Kind 0: the page and the promise are used together in perform(), which may mark the page as
     * completed before resolving the promise.
     */
    public ComponentPerformer(WelcomePageComponent target, OnboardingFlowPage page, Promise promise) {
        kind = 0;
        this.target = target;
        this.argument = page;
        this.extra = promise;
    }

    /**
     * Kind 1 takes the page first and an OnboardingFlowComponent second, which lets overload
     * resolution tell it apart from kind 0.
     */
    public ComponentPerformer(OnboardingFlowPage page, OnboardingFlowComponent target, Promise promise) {
        kind = 1;
        this.argument = page;
        this.target = target;
        this.extra = promise;
    }

    /**
     * Kind 2: the list is written to the component's message task cache when perform() runs.
     */
    public ComponentPerformer(JalvoRioFlowCreatorComponent target, List tasks, Promise promise) {
        kind = 2;
        this.target = target;
        this.argument = tasks;
        this.extra = promise;
    }

    /**
     * Kinds 3 to 6 take the promise in the middle position; for the three station-component
     * overloads, the type of the third parameter picks the kind: List gives 4, EVIdentifier gives
     * 5.
     */
    public ComponentPerformer(EVChargingSessionsComponent target, Promise promise, EVIdentifier id) {
        kind = 3;
        this.target = target;
        this.extra = promise;
        this.argument = id;
    }

    public ComponentPerformer(EVChargingStationsComponent target, Promise promise, List ids) {
        kind = 4;
        this.target = target;
        this.extra = promise;
        this.argument = ids;
    }

    /**
     * Kind 5 asks for one station by identifier, while kind 4 asks for a list of them.
     */
    public ComponentPerformer(EVChargingStationsComponent target, Promise promise, EVIdentifier id) {
        kind = 5;
        this.target = target;
        this.extra = promise;
        this.argument = id;
    }

    /**
     * Kind 6 subscribes to station changes under the key rather than asking for a single result.
     */
    public ComponentPerformer(EVChargingStationsComponent target, ObserverKey key, Promise promise) {
        kind = 6;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    /**
     * Kind 7 stores items in argument and the key in extra, the opposite of kind 8; perform()
     * undoes the swap so both call update(items, key).
     */
    public ComponentPerformer(ArrivalComponent target, List items, PointOfInterestKey key) {
        kind = 7;
        this.target = target;
        this.argument = items;
        this.extra = key;
    }

    /**
     * Kind 8 stores the key in argument and the items in extra.
     */
    public ComponentPerformer(PointOfInterestSortingComponent target, PointOfInterestKey key, List items) {
        kind = 8;
        this.target = target;
        this.argument = key;
        this.extra = items;
    }

    /**
     * Kind 9 puts the promise in the second parameter, unlike the other observer kinds, which take
     * the key first.
     */
    public ComponentPerformer(StateComponent target, Promise promise, ObserverKey key) {
        kind = 9;
        this.target = target;
        this.extra = promise;
        this.argument = key;
    }

    public ComponentPerformer(LifeCycleEventsObserverComponent target, ObserverKey key, Promise promise) {
        kind = 10;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    /**
     * Kind 11 has no promise; perform() passes the error and the metadata map straight to
     * trackError.
     */
    public ComponentPerformer(AppMetricsTrackingComponent target, Exception error, HashMap metadata) {
        kind = 11;
        this.target = target;
        this.argument = error;
        this.extra = metadata;
    }

    public ComponentPerformer(QuateVikComponent target, ObserverKey key, Promise promise) {
        kind = 12;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    public ComponentPerformer(CreditAgreementStateComponent target, ObserverKey key, Promise promise) {
        kind = 13;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    /**
     * The bearer string goes into target and the component into argument; perform() kind 14 reads
     * them back in that same arrangement.
     */
    public ComponentPerformer(String bearer, DevicePullRequestComponent target, Promise promise) {
        kind = 14;
        this.target = bearer;
        this.argument = target;
        this.extra = promise;
    }

    /**
     * Kind 15: perform() calls deleteVehicle on this component with the stored vehicle.
     */
    public ComponentPerformer(EditVehicleRequestComponent target, Vehicle vehicle, Promise promise) {
        kind = 15;
        this.target = target;
        this.argument = vehicle;
        this.extra = promise;
    }

    /**
     * Kind 16 keeps the usual arrangement, with the component in target and the bearer in
     * argument.
     */
    public ComponentPerformer(EVChargingLocationsRequestComponent target, String bearer, Promise promise) {
        kind = 16;
        this.target = target;
        this.argument = bearer;
        this.extra = promise;
    }

    /**
     * Kind 17 swaps target and argument like kind 14, so the bearer sits in target.
     */
    public ComponentPerformer(String bearer, EVChargingReceiptRequestComponent target, Promise promise) {
        kind = 17;
        this.target = bearer;
        this.argument = target;
        this.extra = promise;
    }

    public ComponentPerformer(EVChargingStationIdLookupRequestComponent target, String bearer, Promise promise) {
        kind = 18;
        this.target = target;
        this.argument = bearer;
        this.extra = promise;
    }

    /**
     * Kind 19: the bounding box is passed to geoZones when perform() runs.
     */
    public ComponentPerformer(EVChargingStationsRequestComponent target, EVChargingMapBoundingBoxProtocol box, Promise promise) {
        kind = 19;
        this.target = target;
        this.argument = box;
        this.extra = promise;
    }

    /**
     * Kind 20 swaps target and argument like kinds 14 and 17.
     */
    public ComponentPerformer(String bearer, EVChargingStopRequestComponent target, Promise promise) {
        kind = 20;
        this.target = bearer;
        this.argument = target;
        this.extra = promise;
    }

    /**
     * Kind 21 is the only kind whose promise receives both notifications and a final value or
     * error.
     */
    public ComponentPerformer(EVFreeChargingStatusComponent target, String bearer, Promise promise) {
        kind = 21;
        this.target = target;
        this.argument = bearer;
        this.extra = promise;
    }

    /**
     * Both GiftcardCampaignComponent overloads share the first and last parameter types; a
     * presenter type gives kind 22, a dismiss request, and an ObserverKey gives kind 23, a
     * subscription.
     */
    public ComponentPerformer(GiftcardCampaignComponent target, GiftcardCampaignPresenterType type, Promise promise) {
        kind = 22;
        this.target = target;
        this.argument = type;
        this.extra = promise;
    }

    public ComponentPerformer(GiftcardCampaignComponent target, ObserverKey key, Promise promise) {
        kind = 23;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    public ComponentPerformer(GiftcardReceivedObserverComponent target, ObserverKey key, Promise promise) {
        kind = 24;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    public ComponentPerformer(GPSComponent target, ObserverKey key, Promise promise) {
        kind = 25;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    public ComponentPerformer(LocationPermissionComponent target, ObserverKey key, Promise promise) {
        kind = 26;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    /**
     * Kinds 27 and 28 both take a LocationMessageRequest; the component type alone decides which
     * observe call perform() makes.
     */
    public ComponentPerformer(LocationMessagesComponent target, LocationMessageRequest request, Promise promise) {
        kind = 27;
        this.target = target;
        this.argument = request;
        this.extra = promise;
    }

    public ComponentPerformer(LocationMessagesStatusComponent target, LocationMessageRequest request, Promise promise) {
        kind = 28;
        this.target = target;
        this.argument = request;
        this.extra = promise;
    }

    /**
     * Kind 29 is the only constructor whose kind has no explicit case in perform(); it is handled
     * by the default branch.
     */
    public ComponentPerformer(MessagesCacheComponent target, String key, Promise promise) {
        kind = 29;
        this.target = target;
        this.argument = key;
        this.extra = promise;
    }

    /**
     * Casts the three fields back to the types its constructor stored. Most kinds then call the
     * target's own member and hand its result (or, for an observer, its notifications) on to the
     * stored promise.
     */
    @Override
    public void perform() {
        // Each branch casts fields to the types its constructor accepted, so a field value of any
        // other type would throw ClassCastException here.
        switch (kind) {
            case 0: {
                WelcomePageComponent lhs = (WelcomePageComponent) target;
                OnboardingFlowPage page = (OnboardingFlowPage) argument;
                Promise promise = (Promise) extra;
                // checkNotNullParameter throws as soon as a value is null, so for kinds 0 to 2
                // nothing runs and the promise is never resolved when any stored value is null.
                Intrinsics.checkNotNullParameter(lhs, "this$0");
                Intrinsics.checkNotNullParameter(page, "$page");
                Intrinsics.checkNotNullParameter(promise, "$promise");
                // Fuel, wash and parking pages are marked as completed
                if ((page instanceof OnboardingFlowPage.fuel) ||
                        (page instanceof OnboardingFlowPage.wash) ||
                        Intrinsics.areEqual(page, OnboardingFlowPage.parking.INSTANCE)) {
                    // waitForResult is called before returnValue, so the promise is resolved only
                    // after the repository call returns; other pages skip this step.
                    lhs.getPageRepository().completed(page).waitForResult();
                }
                // Resolved with null for every page, as in kind 1.
                promise.returnValue(null);
                break;
            }
            case 1: {
                OnboardingFlowPage page = (OnboardingFlowPage) argument;
                OnboardingFlowComponent lhs = (OnboardingFlowComponent) target;
                Promise promise = (Promise) extra;
                Intrinsics.checkNotNullParameter(page, "$page");
                Intrinsics.checkNotNullParameter(lhs, "this$0");
                Intrinsics.checkNotNullParameter(promise, "$promise");
                // Fuel and wash are matched by type, while parking is matched by equality with its
                // single shared instance.
                if ((page instanceof OnboardingFlowPage.fuel) || (page instanceof OnboardingFlowPage.wash) || Intrinsics.areEqual(page, OnboardingFlowPage.parking.INSTANCE)) {
                    // present current page
                    lhs.getFlowSource().selectPage(page).waitForResult();
                } else {
                    // gift card pages use the state store
                    if (page instanceof OnboardingFlowPage.giftcard) {
                        // A page that is neither fuel, wash, parking nor giftcard causes no call
                        // here but still resolves the promise with null below.
                        lhs.getStateStore().present().waitForResult();
                    }
                }
                // Reached after either branch above, so the caller always gets null and never a
                // per-page result.
                promise.returnValue(null);
                break;
            }
            case 2: {
                JalvoRioFlowCreatorComponent lhs = (JalvoRioFlowCreatorComponent) target;
                List tasks = (List) argument;
                Promise promise = (Promise) extra;
                Intrinsics.checkNotNullParameter(lhs, "this$0");
                Intrinsics.checkNotNullParameter(tasks, "$onboardingTaskOnboardings");
                Intrinsics.checkNotNullParameter(promise, "$promise");
                // The cast to PersistentCache sits inside the try, so a failed cast is caught too
                // and reported as a serialization error like a failed write.
                try {
                    ((PersistentCache) lhs.getMessageTasksCache()).writeCache(tasks);
                    // Resolved with null only after writeCache returns without throwing.
                    promise.returnValue(null);
                } catch (Exception e) {
                    Logger2.log("[OnboardingTaskCacheComponent] [persist] [ERROR] " + e.getLocalizedMessage());
                    // The exception itself is not passed on; the caller gets a fresh
                    // serializationError, and the message text goes only to the log.
                    promise.returnError(new MessagesCacheError.serializationError());
                }
                break;
            }
            case 3: {
                EVChargingSessionsComponent sessionsComponent = (EVChargingSessionsComponent) target;
                Promise promise = (Promise) extra;
                EVIdentifier identifier = (EVIdentifier) argument;
                // Request pattern used by many kinds: done forwards the success value to the
                // promise and fail forwards the error, so the promise settles once with whichever
                // outcome the call produces.
                sessionsComponent.activeSession(identifier).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 4: {
                EVChargingStationsComponent stationsComponent = (EVChargingStationsComponent) target;
                Promise promise = (Promise) extra;
                List ids = (List) argument;
                stationsComponent.chargingStations(ids).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 5: {
                EVChargingStationsComponent stationsComponent = (EVChargingStationsComponent) target;
                Promise promise = (Promise) extra;
                EVIdentifier identifier = (EVIdentifier) argument;
                stationsComponent.chargingStation(identifier).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 6: {
                EVChargingStationsComponent lhs = (EVChargingStationsComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                // Observer pattern: each notification is delivered on the component's own executor
                // and passed to promise.notify; this branch never calls returnValue or
                // returnError.
                lhs.observeChargingStations(key).onNotification(lhs.executor, promise::notify);
                break;
            }
            case 7: {
                ArrivalComponent component = (ArrivalComponent) target;
                List items = (List) argument;
                PointOfInterestKey key = (PointOfInterestKey) extra;
                // No promise is involved, so the caller gets no completion signal from this kind.
                component.update(items, key);
                break;
            }
            case 8: {
                PointOfInterestSortingComponent component = (PointOfInterestSortingComponent) target;
                PointOfInterestKey key = (PointOfInterestKey) argument;
                List items = (List) extra;
                // Same call as kind 7, with the items and the key read from the opposite fields.
                component.update(items, key);
                break;
            }
            case 9: {
                StateComponent component = (StateComponent) target;
                Promise promise = (Promise) extra;
                ObserverKey key = (ObserverKey) argument;
                // Same observer pattern as kind 6, keyed by the ObserverKey stored in argument.
                component.observeState(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 10: {
                LifeCycleEventsObserverComponent component = (LifeCycleEventsObserverComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                component.observeLifeCycle(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 11: {
                AppMetricsTrackingComponent component = (AppMetricsTrackingComponent) target;
                Exception error = (Exception) argument;
                HashMap map = (HashMap) extra;
                // The metadata map is passed as stored; trackError returns nothing that is
                // forwarded anywhere.
                component.trackError(error, map);
                break;
            }
            case 12: {
                QuateVikComponent component = (QuateVikComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                component.observeQuateVikEvents(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 13: {
                CreditAgreementStateComponent component = (CreditAgreementStateComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                component.observeCreditAgreementState(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 14:
            {
                // For this kind target holds the bearer string, so it is cast to String and the
                // component is read from argument.
                String bearerToken = (String) target;
                DevicePullRequestComponent component = (DevicePullRequestComponent) argument;
                Promise promise = (Promise) extra;
                component.pullDevice(bearerToken).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 15: {
                EditVehicleRequestComponent component = (EditVehicleRequestComponent) target;
                Vehicle vehicle = (Vehicle) argument;
                Promise promise = (Promise) extra;
                // The constructor type is EditVehicleRequestComponent, but the call made is
                // deleteVehicle, with the vehicle stored in argument.
                component.deleteVehicle(vehicle).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 16: {
                EVChargingLocationsRequestComponent component = (EVChargingLocationsRequestComponent) target;
                String bearerToken = (String) argument;
                Promise promise = (Promise) extra;
                component.chargingLocations(bearerToken).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 17:
            {
                String bearer = (String) target;
                EVChargingReceiptRequestComponent receiptRequest = (EVChargingReceiptRequestComponent) argument;
                Promise promise = (Promise) extra;
                // Bearer from target and component from argument, matching the kind 17
                // constructor.
                receiptRequest.receipt(bearer).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 18: {
                EVChargingStationIdLookupRequestComponent component = (EVChargingStationIdLookupRequestComponent) target;
                String bearerToken = (String) argument;
                Promise promise = (Promise) extra;
                component.chargingStationLookup(bearerToken).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 19: {
                EVChargingStationsRequestComponent component = (EVChargingStationsRequestComponent) target;
                EVChargingMapBoundingBoxProtocol box = (EVChargingMapBoundingBoxProtocol) argument;
                Promise promise = (Promise) extra;
                // The bounding box is the only input; no bearer is stored for this kind.
                component.geoZones(box).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 20: {
                String bearer = (String) target;
                EVChargingStopRequestComponent stopRequest = (EVChargingStopRequestComponent) argument;
                Promise promise = (Promise) extra;
                // Bearer from target and component from argument, matching the kind 20
                // constructor.
                stopRequest.stopCharging(bearer).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 21: {
                EVFreeChargingStatusComponent component = (EVFreeChargingStatusComponent) target;
                String bearerToken = (String) argument;
                Promise promise = (Promise) extra;
                // Notifications arrive on the component's executor, and the done and fail handlers
                // then settle the promise with the final value or error.
                component.freeChargingSessionStatus(bearerToken).onNotification(component.executor, promise::notify).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 22: {
                GiftcardCampaignComponent component = (GiftcardCampaignComponent) target;
                GiftcardCampaignPresenterType type = (GiftcardCampaignPresenterType) argument;
                Promise promise = (Promise) extra;
                // Request pattern, so the promise settles once with the dismiss result or its
                // error.
                component.dismissGiftCardCampaignDialog(type).done(promise::returnValue).fail(promise::returnError);
                break;
            }
            case 23: {
                GiftcardCampaignComponent component = (GiftcardCampaignComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                component.observeGiftcardCampaign(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 24: {
                GiftcardReceivedObserverComponent component = (GiftcardReceivedObserverComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                component.observeGiftcardReceived(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 25: {
                GPSComponent component = (GPSComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                component.observeGPSIsEnabled(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 26: {
                LocationPermissionComponent component = (LocationPermissionComponent) target;
                ObserverKey key = (ObserverKey) argument;
                Promise promise = (Promise) extra;
                // Observer pattern; the key passed to observe is the one given to the kind 26
                // constructor.
                component.observe(key).onNotification(component.executor, promise::notify);
                break;
            }
            case 27: {
                LocationMessagesComponent component = (LocationMessagesComponent) target;
                LocationMessageRequest request = (LocationMessageRequest) argument;
                Promise promise = (Promise) extra;
                // Observation is driven by the request object rather than an ObserverKey, and only
                // notifications reach the promise.
                component.observeLocationMessages(request).onNotification(component.executor, promise::notify);
                break;
            }
            case 28: {
                LocationMessagesStatusComponent component = (LocationMessagesStatusComponent) target;
                LocationMessageRequest request = (LocationMessageRequest) argument;
                Promise promise = (Promise) extra;
                // Same as kind 27, but it watches active location messages through the status
                // component.
                component.observeActiveLocationMessages(request).onNotification(component.executor, promise::notify);
                break;
            }
            // Because the constructors only produce kinds 0 through 29, this branch runs only for
            // kind 29.
            default: {
                MessagesCacheComponent component = (MessagesCacheComponent) target;
                String key = (String) argument;
                Promise promise = (Promise) extra;
                // The string key from argument selects the cached data, and the promise settles
                // with the retrieved value or the error.
                component.retrieveData(key).done(promise::returnValue).fail(promise::returnError);
                break;
            }
        }
    }
}
