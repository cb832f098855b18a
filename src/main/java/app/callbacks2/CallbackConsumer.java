/*
 * Packs about thirty different callbacks behind one Consumer. Each constructor stores a fixed
 * caseId and two captured objects. consume(Object) switches on caseId, casts the stored objects
 * and the incoming value back to their real types, and runs the matching body. Many bodies pass
 * all three values to a static helper on the component that built the callback, often along with a
 * captured Promise. The others run inline: onboarding task filtering, device pull errors, address
 * search, dialog queue completion, map camera fitting, popover dismissal, EV charging dialogs,
 * connector lookup and parking notification clicks. The fields are final, and every state change
 * lands on the captured objects.
 */
package app.callbacks2;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import app.mappins.CancelOnFinish;
import app.mappins.JalvoRioMapViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import coroutines.SerializationHelper;

import dk.ok.android.findtank.business.R;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingMessageTask;
import dk.brarono.dk.onboarding_kit.components.onboarding_tasks.OnboardingTaskType;
import dk.brarono.evchargingkit.entities.EVChargingLocation;
import dk.brarono.evchargingkit.entities.EVChargingSession;
import dk.brarono.evchargingkit.entities.EVChargingStation;
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult;
import dk.brarono.evchargingkit.entities.EVConnector;
import dk.brarono.evchargingkit.models.stations.EVChargingStationIdLookUpRequestError;
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus;
import dk.brarono.okbilistkit.components.models.ev_charging.transaction.EVChargingActivityLedgerSubscriber;
import dk.brarono.okbilistkit.components.models.feature_flags.EVChargingFeatureFlagComponent;
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterAction;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent$presentNewsletterPrompt$1$1;
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterDialogProviderComponent;
import dk.brarono.okbilistkit.components.models.parking.ParkingPinState;
import dk.brarono.okbilistkit.components.models.payment.BradaRaPaymentMethodComponent;
import dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization.EVChargingLocationAuthorizationComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2;
import dk.brarono.okbilistkit.components.pages.find.parking.info_card.ParkingInfoCardPageComponent;
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponentProtocol;
import dk.brarono.okbilistkit.components.pages.user_login.UserPageComponent;
import dk.brarono.okbilistkit.entities.parking.search.ParkingSearchFilter;
import dk.brarono.okbilistkit.entities.parking.search.PlacesSearchResult;
import dk.brarono.okbilistkit.entities.station.StationPopoverIdentifier;
import dk.brarono.okdevicekit.DeviceError;
import dk.brarono.okdevicekit.entities.GarnoLor;
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent;
import dk.brarono.platformkit.ui.search.JalvoRioSearchDestinationError;
import dk.brarono.sharedapplication.ui.dialog.DialogPriority;

import app.actions2.GeoPoint;
import app.cardstate.PaymentCard2;
import app.dialog.DialogQueue;
import app.dialog.NavigationPresenterCreator;
import app.dialog.NavigationStack;
import app.dialog.PopoverDialog;
import app.dialogs.PaymentMethodMapper;
import app.device.DeviceFacadeComponent;
import app.errorhandling.ErrorDecision;
import app.evcharging.ChargingTarget;
import app.evcharging.EVChargingDialogComponent;
import app.evcharging.EVChargingStationComponent;
import app.evcharging.IdLookUpState;
import app.evcharging.ContentHolder;
import app.parking.flow.ResolveVoidPromise;
import app.parking.notification.ParkingCancelConfirmationNotification;
import app.parking.notification.ParkingCancelledNotification;
import app.parking.notification.ParkingErrorNotification;
import app.parking.notification.ParkingExpiredNotification;
import app.parking.notification.ParkingExtendConfirmationNotification;
import app.parking.payment2.PaymentComponent;
import app.search.FindAddressComponent;
import app.jalvorio.PointOfInterest;
import app.ui.clicks.SearchClick;
import app.di.AppComponentFactory;
import analytics.Screens;
import async.AsyncComponent;
import diagnostics.AdobeAnalyticsComponent;
import lists.ListUtils;
import collections.ArrayUtils;
import functions.Callback2;
import logging.Logger2;
import maps.MapCameraUtils;
import maps.MapController;
import tasks.BoundsTask;
import torsaria.flowcomponents.station.pump.PaymentMethodType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.NoWhenBranchMatchedException;

import shape.dk.okbil.creators.StationPopoverCreatorComponent;
import shape.dk.okbil.library.DialogDaldaTraCreator;
import shape.dk.okbil.pages.find.MapViewModel;
import shape.dk.okbil.pages.find.ev_charging.markers.EVMarkerComponent;
import shape.dk.okbil.pages.find.ev_charging.popover.EVPopoverViewModel;
import shape.dk.okbil.pages.find.ev_charging.status.AppEVChargingProgressStatusComponent;
import shape.dk.okbil.pages.find.station.popover.StationPopoverViewModel;
import shape.dk.okbil.richnotificationkit.RichNotification;

import torsaria.UIComponents.ProductPurchaseCoordinator;
import torsaria.definitions.ev.EVChargingProduct;
import torsaria.definitions.ev.EVChargingTransaction;

/**
 * Consumer that runs one of several callbacks; caseId selects the callback,
 * receiver and payload hold the values it captured.
 */
@SuppressWarnings("unchecked check")
public final class CallbackConsumer implements Consumer
{

    /**
     * Chooses the branch in consume. Each constructor hard-codes one value from 0 to 29, and the
     * default branch handles 29 along with any value that has no case of its own.
     */
    public final int caseId;

    /**
     * The two captured values are typed Object, so each branch casts them back. The roles are not
     * consistent across cases: several constructors store the Promise in receiver and the
     * component in payload. Any new case must cast with the same assignment its constructor used.
     */
    public final Object receiver;
    public final Object payload;

    /**
     * The overloads are told apart only by parameter types. Swapping or changing a parameter type
     * can route a call to a different caseId without any compile error.
     */
    public CallbackConsumer(Promise receiver, OnboardingTaskAction payload) {
        this.caseId = 0;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(Promise receiver, EVChargingProduct payload) {
        this.caseId = 7;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * The component comes first here but goes into payload, and the Promise goes into receiver.
     * Cases 3, 5, 6, 8 to 12, 18 and 27 follow the same pattern.
     */
    public CallbackConsumer(EVChargingActivityLedgerSubscriber payload, Promise receiver) {
        this.caseId = 1;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(EVChargingFeatureFlagComponent receiver, Callback2 payload) {
        this.caseId = 2;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(VelteTecSubscriptionsComponent payload, Promise receiver) {
        this.caseId = 3;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(NewsletterDialogProviderComponent payload, Promise receiver) {
        this.caseId = 5;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(BradaRaPaymentMethodComponent payload, Promise receiver) {
        this.caseId = 6;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(BradaRaComponentV2 payload, Promise receiver) {
        this.caseId = 8;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(ParkingInfoCardPageComponent payload, Promise receiver) {
        this.caseId = 9;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(UserPageComponent payload, Promise receiver) {
        this.caseId = 10;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(DeviceFacadeComponent payload, Promise receiver) {
        this.caseId = 11;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(ParkingAreasComponent payload, Promise receiver) {
        this.caseId = 12;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(StationPopoverCreatorComponent payload, Promise receiver) {
        this.caseId = 18;
        this.payload = payload;
        this.receiver = receiver;
    }

    public CallbackConsumer(MapViewModel payload, Promise receiver) {
        this.caseId = 27;
        this.payload = payload;
        this.receiver = receiver;
    }

    /**
     * The event is kept so case 13 can turn it into a screen name when the tracking data arrives.
     */
    public CallbackConsumer(AdobeAnalyticsComponent receiver, PaymentComponent.Event payload) {
        this.caseId = 13;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(FindAddressComponent receiver, SearchClick payload) {
        this.caseId = 15;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(DialogQueue receiver, PopoverDialog payload) {
        this.caseId = 16;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(PointOfInterest receiver, JalvoRioMapViewModel payload) {
        this.caseId = 17;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(EVMarkerComponent receiver, EVChargingLocation payload) {
        this.caseId = 28;
        this.receiver = receiver;
        this.payload = payload;
    }


    /**
     * Two constructors take the same receiver type and differ only in payload type. A String
     * payload selects case 19 (the feature-flag check) and an EVChargingSession selects case 20
     * (resuming a purchase).
     */
    public CallbackConsumer(EVChargingDialogComponent receiver, String payload) {
        this.caseId = 19;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(EVChargingDialogComponent receiver, EVChargingSession payload) {
        this.caseId = 20;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(EVChargingStationComponent receiver, String payload) {
        this.caseId = 21;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * The Timer goes into receiver and the NewsletterComponent into payload. Case 4 reads them
     * back in that same order.
     */
    public CallbackConsumer(Timer receiver, NewsletterComponent payload) {
        this.caseId = 4;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Both String-first constructors keep the string in receiver. The second parameter's type
     * decides between case 14 (address search) and case 29 (EV progress status, handled by
     * default).
     */
    public CallbackConsumer(String receiver, FindAddressComponent payload) {
        this.caseId = 14;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(String receiver, AppEVChargingProgressStatusComponent payload) {
        this.caseId = 29;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Each parking notification type gets its own caseId, from 22 to 26. Every one of those cases
     * reads the Intent from receiver and the notification from payload.
     */
    public CallbackConsumer(Intent receiver, ParkingCancelledNotification payload) {
        this.caseId = 22;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(Intent receiver, ParkingCancelConfirmationNotification payload) {
        this.caseId = 23;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(Intent receiver, ParkingErrorNotification payload) {
        this.caseId = 24;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(Intent receiver, ParkingExpiredNotification payload) {
        this.caseId = 25;
        this.receiver = receiver;
        this.payload = payload;
    }

    public CallbackConsumer(Intent receiver, ParkingExtendConfirmationNotification payload) {
        this.caseId = 26;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * The argument o is the value delivered to the callback. Its expected type depends on caseId,
     * for example a List, Result, Boolean, Exception, Unit or Intent-independent map. A value of
     * the wrong type fails with a ClassCastException at the cast in the selected branch.
     */
    @Override
    public void consume(Object o) {
        switch (caseId) {
            // Filters the onboarding tasks before passing them to the promise, choosing the rule
            // from the captured action.
            case 0: {
                Promise promise = (Promise) receiver;
                OnboardingTaskAction flowTasks = (OnboardingTaskAction) payload;
                List<OnboardingMessageTask> tasks = (List<OnboardingMessageTask>) o;

                Intrinsics.checkNotNullParameter(promise, "$promise");
                Intrinsics.checkNotNullParameter(flowTasks, "$flowTasks");

                // A SkipAction passes the list through untouched, so a null list also reaches the
                // promise as is.
                if (!(flowTasks instanceof OnboardingTaskAction.SkipAction)) {
                    // A retry keeps only add-payment-card and add-vehicle tasks, and keeps their
                    // original order. For example, [addVehicle, other, addPaymentCard] becomes
                    // [addVehicle, addPaymentCard].
                    if (flowTasks instanceof OnboardingTaskAction.RetryAction) {
                        // checkNotNullExpressionValue throws a NullPointerException here if the
                        // task list is null.
                        Intrinsics.checkNotNullExpressionValue(tasks, "tasks");
                        List<OnboardingMessageTask> temp = new ArrayList<>();
                        for(OnboardingMessageTask it : tasks) {
                            if(ArrayUtils.toSet(new OnboardingTaskType[]{
                                    OnboardingTaskType.addPaymentCard.INSTANCE,
                                    OnboardingTaskType.addVehicle.INSTANCE}).contains(it.type)) {
                                temp.add(it);
                            }
                        }
                        // The filtered copy replaces the local list, and the list the caller
                        // delivered is left as it was.
                        tasks = temp;
                    } else if (flowTasks instanceof OnboardingTaskAction.DismissAction) {
                        // A dismissal keeps only add-payment-card tasks. For example, [addVehicle,
                        // addPaymentCard] becomes [addPaymentCard], and a list with none of them
                        // becomes empty.
                        Intrinsics.checkNotNullExpressionValue(tasks, "tasks");
                        List<OnboardingMessageTask> temp = new ArrayList<>();
                        for(OnboardingMessageTask it : tasks) {
                            if(Intrinsics.areEqual(it.type, OnboardingTaskType.addPaymentCard.INSTANCE)) {
                                temp.add(it);
                            }
                        }
                        tasks = temp;
                    } else {
                        // Any action subtype other than skip, retry or dismiss ends here with an
                        // exception, and the promise is never notified.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                // Sends the (possibly filtered) list through notify. This branch does not complete
                // the promise.
                promise.notify(tasks);
                break;
            }
            // Cases 1, 2, 3, 5, 6, 8, 9, 10, 12, 27 and 28 only unpack their values and call a
            // static helper. Each helper has its own argument order, which the calls must match.
            case 1: {
                EVChargingActivityLedgerSubscriber receiver = (EVChargingActivityLedgerSubscriber) this.payload;
                Promise promise = (Promise) this.receiver;
                List ledgerItems = (List) o;

                EVChargingActivityLedgerSubscriber.handleActivityLedgerItems(receiver, promise, ledgerItems);
                break;
            }
            case 2: {
                EVChargingFeatureFlagComponent receiver = (EVChargingFeatureFlagComponent) this.receiver;
                Callback2 callback = (Callback2) this.payload;
                List cards = (List) o;

                EVChargingFeatureFlagComponent.runPaymentMethodsLambda(receiver, callback, cards);
                break;
            }
            case 3: {
                VelteTecSubscriptionsComponent receiver = (VelteTecSubscriptionsComponent) this.payload;
                Promise promise = (Promise) this.receiver;
                List purchases = (List) o;

                VelteTecSubscriptionsComponent.runReturnActiveSubscriptions(receiver, promise, purchases);
                break;
            }
            // The Timer is stored in receiver, so it is read before the local named receiver
            // shadows the field with the component from payload.
            case 4: {
                Timer timer = (Timer) receiver;
                NewsletterComponent receiver = (NewsletterComponent) this.payload;
                NewsletterAction action = (NewsletterAction) o;

                NewsletterComponent$presentNewsletterPrompt$1$1.dismissNewsletterTimer(timer, receiver, action);
                break;
            }
            case 5: {
                NewsletterDialogProviderComponent receiver = (NewsletterDialogProviderComponent) this.payload;
                Promise<Unit, IOException, Unit> promise= (Promise<Unit, IOException, Unit>) this.receiver;
                Result result = (Result) o;

                NewsletterDialogProviderComponent.handleSignUpResult(receiver, promise, result);
                break;
            }
            case 6: {
                BradaRaPaymentMethodComponent receiver = (BradaRaPaymentMethodComponent) this.payload;
                Promise promise = (Promise) this.receiver;
                Integer customerId = (Integer) o;

                BradaRaPaymentMethodComponent.runObserveSponsorClubsResult(receiver, promise, customerId);
                break;
            }
            // The helper takes the promise before the product, which is the reverse of how they
            // are stored.
            case 7: {
                EVChargingProduct product = (EVChargingProduct) this.payload;
                Promise promise = (Promise) this.receiver;
                ProductArrivalStatus arrivalStatus = (ProductArrivalStatus) o;

                EVChargingLocationAuthorizationComponent.handleArrivalStatus(promise, product, arrivalStatus);
                break;
            }
            case 8: {
                BradaRaComponentV2 receiver = (BradaRaComponentV2) this.payload;
                Promise promise = (Promise) this.receiver;
                List sponsorClubs = (List) o;

                BradaRaComponentV2.runObservePaymentMethodSponsorClubsResult(receiver, promise, sponsorClubs);
                break;
            }
            case 9: {
                ParkingInfoCardPageComponent receiver = (ParkingInfoCardPageComponent) this.payload;
                Promise<Unit, IOException, Unit> promise = (Promise<Unit, IOException, Unit>) this.receiver;
                ParkingPinState parkingPinState = (ParkingPinState) o;

                ParkingInfoCardPageComponent.handlePinStateUpdate(receiver, promise, parkingPinState);
                break;
            }
            case 10: {
                UserPageComponent receiver = (UserPageComponent) this.payload;
                Promise promise = (Promise) this.receiver;
                ArrayList agreements = (ArrayList) o;

                UserPageComponent.canShowMinOkWithCreditAgreements(receiver, promise, agreements);
                break;
            }
            // Handles a failed device pull: it settles whether the error counts as handled, then
            // fails the captured promise with that error.
            case 11: {
                DeviceFacadeComponent receiver = (DeviceFacadeComponent) this.payload;
                Promise pulledResponse = (Promise) this.receiver;
                DeviceError errorObj = (DeviceError) o;

                // Kotlin's checkNotNullParameter throws a NullPointerException if either captured
                // value is null.
                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(pulledResponse, "$pulledResponse");

                Logger2.log("[DeviceKT] Failed to pull device. Pull failed.");

                Intrinsics.checkNotNullExpressionValue(errorObj, "error");
                // An error already marked handled skips the generic handler and is passed on with
                // its flag unchanged.
                boolean isHandled = errorObj.isHandled();

                if (!isHandled) {
                    Logger2.log(Intrinsics.stringPlus("[DeviceKT] Handling error ", errorObj) + ".");
                    // Asks the shared generic error handler for a decision and takes the value of
                    // its result straight away through waitForResult().getValue(). That value may
                    // be null.
                    ErrorDecision decision = (ErrorDecision) receiver.dependencies.getGenericErrorHandler().handleError(errorObj).waitForResult().getValue();
                    // With no decision, the promise fails with a new unknown DeviceError instead
                    // of the original error. The method returns at once, so setHandled on the
                    // original is skipped.
                    if (decision == null) {
                        pulledResponse.returnError(new DeviceError.unknown());
                        return;
                    }
                    // The handler's verdict becomes the flag written back onto the error.
                    isHandled = decision.isHandled();
                }
                // The flag is stored on the error before it is sent, so whoever gets the failure
                // can see whether it has already been dealt with.
                errorObj.setHandled(isHandled);
                pulledResponse.returnError(errorObj);
                break;
            }
            case 12: {
                ParkingAreasComponent receiver = (ParkingAreasComponent) this.payload;
                Promise promise = (Promise) this.receiver;
                List permittedParkingAreas = (List) o;

                ParkingAreasComponent.completeRefresh(receiver, promise, permittedParkingAreas);
                break;
            }
            // Sends an analytics action for the captured payment screen event, using the map
            // delivered to the callback as its data.
            case 13: {
                AdobeAnalyticsComponent receiver = (AdobeAnalyticsComponent) this.receiver;
                PaymentComponent.Event screenEvent = (PaymentComponent.Event) this.payload;
                ConcurrentHashMap<String, String> data = (ConcurrentHashMap<String, String>) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(screenEvent, "$screen");

                // Screens.getScreenName maps the event to the screen name, and the map is passed
                // through as given.
                receiver.trackAction(Screens.getScreenName(screenEvent), data);
                break;
            }
            // Runs once a search filter is chosen for the captured search text.
            case 14: {
                String searchString = (String) this.receiver;
                FindAddressComponent receiver =  (FindAddressComponent) this.payload;
                ParkingSearchFilter selectedSearchFilter = (ParkingSearchFilter) o;

                Intrinsics.checkNotNullParameter(searchString, "$searchString");
                Intrinsics.checkNotNullParameter(receiver, "this$0");

                // Only non-empty text starts a page search. Empty text instead rebuilds the view
                // state from the component's current search and history items, so the screen shows
                // its idle lists.
                if (!Intrinsics.areEqual(searchString, "")) {
                    FilteredParkingSearchPageComponentProtocol pageComponent = receiver.pageComponent;
                    // The filter must be non-null, or this check throws before the search starts.
                    Intrinsics.checkNotNullExpressionValue(selectedSearchFilter, "filter");
                    pageComponent.search(searchString, selectedSearchFilter);
                } else {
                    receiver.viewState.set(receiver.updateViewState(receiver.searchItems, receiver.historyItems));
                }
                break;
            }
            // Handles a failed place lookup for a clicked search result.
            case 15: {
                FindAddressComponent receiver = (FindAddressComponent) this.receiver;
                SearchClick search =  (SearchClick) this.payload;
                Exception it = (Exception) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(search, "$search");

                Promise<GeoPoint, JalvoRioSearchDestinationError, Unit> pendingResultPromise = receiver.pendingResultPromise;
                // A waiting caller of the lookup is failed with a destination error carrying the
                // autocomplete title of the clicked result. With no pending promise, that step is
                // skipped.
                if (pendingResultPromise != null) {
                    // The SearchClick is cast to PlacesSearchResult to read its autocomplete
                    // title, so the click must be that type.
                    pendingResultPromise.returnError(new JalvoRioSearchDestinationError.destinationLookupError(((PlacesSearchResult) search).getAutocomplete().getTitle()));
                }

                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The error is shown to the user whether or not a pending promise existed.
                receiver.showLookupError(it);
                break;
            }
            // Runs when a popover dialog finishes, and keeps the queue's current slot in step.
            case 16: {
                DialogQueue receiver = (DialogQueue) this.receiver;
                PopoverDialog newDialog = (PopoverDialog) this.payload;
                Unit unit = (Unit) o;
                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(newDialog, "$newDialog");

                Logger2.debug("[PrioritisedDialogComponent] [handleCompleteDialog]");

                PopoverDialog currentDialog = receiver.currentDialog;
                // Compares the id of the dialog now on screen with the finished dialog's id to see
                // whether the finished one is the one displayed.
                boolean matchingDialogIsCurrentlyDisplaying = (currentDialog == null ? null : currentDialog.getId()) == newDialog.getId();
                if (matchingDialogIsCurrentlyDisplaying) {
                    receiver.currentDialog = null;
                    // Clears the slot before scheduling, so the next queued dialog can take the
                    // free slot.
                    receiver.scheduleDisplay(true);
                } else {
                    // A dialog that finished without being the current one is still waiting in the
                    // queue, so it is only removed from there.
                    receiver.removeFromQueue(newDialog);
                }
                break;
            }
            // Moves the map camera so that the point of interest and all adjacent points are
            // visible.
            case 17: {
                PointOfInterest location = (PointOfInterest) this.receiver;
                JalvoRioMapViewModel receiver = (JalvoRioMapViewModel) this.payload;
                List<GeoPoint> adjacent = (List<GeoPoint>) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");

                // The point of interest is always the first entry, so the loop below sees at least
                // one point even when adjacent is empty.
                List<GeoPoint> points = ArrayUtils.mutableListOf(new GeoPoint[]{location.getLocation()});
                Intrinsics.checkNotNullExpressionValue(adjacent, "adjacent");
                points.addAll(adjacent);
                Iterable<GeoPoint> locations = ListUtils.asIterable(points);

                // The offset and duration are read before the animation runs, and both are passed
                // to the camera update further down.
                int pixelOffset = receiver.pixelOffset;
                int animationDuration = receiver.animationDuration;
                Logger2.debug(Intrinsics.stringPlus(receiver.logTag, "setupAppropriateMapRegionForLocations"));
                MapController map = receiver.map;
                if (map != null) {
                    // Any running camera animation is stopped before the bounds are computed and a
                    // new animation begins.
                    map.stopAnimation();
                }

                // Bounds enclosing all points; the longitude range may wrap around the antimeridian
                double south = Double.POSITIVE_INFINITY;
                // South starts at positive infinity and north at negative infinity, so the first
                // point's latitude sets both values.
                double north = Double.NEGATIVE_INFINITY;
                // NaN marks that no longitude has been taken yet. The first point sets both west
                // and east to its own longitude.
                double west = Double.NaN;
                double east = Double.NaN;
                // Each point is turned into a LatLng and then read back, so its longitude goes
                // through LatLng's normalisation before it is compared.
                for (GeoPoint point : locations) {
                    LatLng latLng = new LatLng(point.getLatitude(), point.getLongitude());
                    south = Math.min(south, latLng.latitude);
                    north = Math.max(north, latLng.latitude);
                    double longitude = latLng.longitude;
                    if (Double.isNaN(west)) {
                        west = longitude;
                        east = longitude;
                    } else if (west <= east
                            ? !(west <= longitude && longitude <= east)
                            : !(west <= longitude || longitude <= east)) {
                        // A point outside the current span extends whichever edge needs the
                        // smaller eastward or westward step. Example: west = east = 170, then
                        // longitude -170. The west step is (170+170+360)%360 = 340 and the east
                        // step is (-170-170+360)%360 = 20, so east becomes -170 and the span wraps
                        // across 180. Adding 360 keeps both operands non-negative before the
                        // modulo.
                        if ((west - longitude + 360.0) % 360.0 < (longitude - east + 360.0) % 360.0) {
                            west = longitude;
                        } else {
                            east = longitude;
                        }
                    }
                }
                // Throws IllegalStateException if no longitude was recorded. Because the point of
                // interest is always included, this can only happen if every longitude was NaN.
                Preconditions.checkState(!Double.isNaN(west), "no included points");
                // When west is greater than east, the LatLngBounds spans the antimeridian instead
                // of the gap between the two values.
                LatLngBounds bounds = new LatLngBounds(new LatLng(south, west), new LatLng(north, east));

                AsyncComponent asyncComponent = receiver.asyncComponent;
                // The bounds are handed to an async BoundsTask whether or not a map is present.
                asyncComponent.async(new BoundsTask(asyncComponent, bounds));
                MapController currentMap = receiver.map;
                // The map is read again here, so this null check uses the controller as it is now.
                // Without a map, no camera move happens.
                if (currentMap != null) {
                    // CancelOnFinish is given the view model and passed in as the callback for
                    // this animation.
                    currentMap.animateCamera(MapCameraUtils.newLatLngBounds(bounds, pixelOffset), animationDuration, new CancelOnFinish(receiver));
                }
                break;
            }
            // Dismisses the station popover whose view model arrives in the Result and resolves
            // the captured response once the dismissal has run.
            case 18: {
                StationPopoverCreatorComponent receiver = (StationPopoverCreatorComponent) this.payload;
                Promise<Unit,Exception, Unit> response = (Promise<Unit,Exception, Unit>) this.receiver;
                Result stationPopoverViewModelResult = (Result) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(response, "$response");
                Intrinsics.checkNotNullParameter(stationPopoverViewModelResult, "stationPopoverViewModelResult");

                // A Result with no value gives null here, and that is treated as having no popover
                // to dismiss.
                StationPopoverViewModel vm = (StationPopoverViewModel) stationPopoverViewModelResult.getValue();

                // The popover count is logged before the removal below, so it includes the popover
                // being dismissed.
                Logger2.debug(Intrinsics.stringPlus("presentedPopover for popovers: ", receiver.popoverViewModels.size()));

                if (vm == null) {
                    // The response fails with an IOException, and nothing is dismissed.
                    response.returnError(new IOException("No popover to dismiss"));
                } else {
                    StationPopoverIdentifier popoverIdentifier = vm.getIdentifier();
                    vm.getStation();
                    // The identifier is removed from the component's tracked popovers before the
                    // dismissal begins.
                    receiver.removePopover(popoverIdentifier);
                    // The callback is set before dismiss() is called, so the response is resolved
                    // through ResolveVoidPromise when the view model reports it has been
                    // dismissed.
                    vm.setOnDismissCallback(new ResolveVoidPromise(response));
                    vm.dismiss();
                }
                break;
            }
            // Opens the EV charging dialog for a connector unit, but only when the delivered
            // feature flag is true.
            case 19: {
                EVChargingDialogComponent receiver = (EVChargingDialogComponent) this.receiver;
                String connectorUnitId = (String) this.payload;
                Boolean featureEnabled = (Boolean) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(connectorUnitId, "$connectorUnitId");

                // A null Boolean fails this check with a NullPointerException instead of being
                // read as false.
                Intrinsics.checkNotNullExpressionValue(featureEnabled, "featureEnabled");
                // When the flag is false, nothing happens and nothing is reported back.
                if (featureEnabled) receiver.present(new ChargingTarget.ConnectorUnitTarget(connectorUnitId));
                break;
            }
            // Resumes an active charging session in a newly built purchase dialog, using the
            // payment card delivered to the callback.
            case 20: {
                EVChargingDialogComponent receiver = (EVChargingDialogComponent) this.receiver;
                EVChargingSession activeSession = (EVChargingSession) this.payload;
                PaymentCard2 paymentMethod = (PaymentCard2) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(activeSession, "$activeSession");

                Intrinsics.checkNotNullExpressionValue(paymentMethod, "paymentMethod");
                // A card that cannot be mapped to a PaymentMethodType gives null, and the method
                // then only logs.
                PaymentMethodType paymentMethodType = PaymentMethodMapper.toPaymentMethodType(paymentMethod);

                if (paymentMethodType != null) {
                    Logger2.log("[EVDialog] present " + activeSession + ", " + paymentMethodType);

                    // A new view model and presentation creator at userInitiated priority are
                    // built for each resume. Both are shared by the coordinator and the flow
                    // attachment below.
                    EVPopoverViewModel viewModel = new EVPopoverViewModel(null, 1, null);
                    DialogDaldaTraCreator presentationCreator = new DialogDaldaTraCreator(DialogPriority.userInitiated, viewModel);

                    // The coordinator's target is the session connector's unique id, and the same
                    // id is used for the flow attachment.
                    ProductPurchaseCoordinator purchaseCoordinator = SerializationHelper.createPurchaseCoordinator(
                            receiver,
                            new NavigationPresenterCreator(presentationCreator, new NavigationStack(), true),
                            viewModel,
                            new ChargingTarget.ConnectorUnitTarget(activeSession.getConnector().getUniqueId()),
                            AppComponentFactory.Companion.getInstance()
                    );
                    // The coordinator is attached to the component's flow under the session's
                    // station id and connector id before the purchase is resumed.
                    receiver.flow.attachPurchase(purchaseCoordinator, presentationCreator, activeSession.getChargingStationId(), activeSession.getConnector().getUniqueId());

                    // The transaction is rebuilt field by field from the session, and its capture
                    // method is the payment type mapped from the delivered card, not the one
                    // stored in the session.
                    EVChargingTransaction.Companion companion = EVChargingTransaction.Companion;
                    Intrinsics.checkNotNullParameter(companion, "<this>");
                    String statusToken = activeSession.getStatusToken();
                    String chargingToken = activeSession.getChargingToken();
                    int chargingStationId = activeSession.getChargingStationId();
                    int chargerId = activeSession.getChargerId();
                    String priceId = activeSession.getPriceId();
                    int priceVersion = activeSession.getPriceVersion();
                    EVConnector connector = activeSession.getConnector();
                    String paymentToken = activeSession.getPaymentToken();
                    String paymentMethodID = activeSession.getPaymentMethodID();
                    PaymentMethodType captureMethod = paymentMethodType;

                    Promise resumedPromise = purchaseCoordinator.resumePurchase(new EVChargingTransaction(statusToken, chargingToken, chargingStationId, chargerId, priceId, priceVersion, connector, paymentToken, paymentMethodID, captureMethod, null, 1024, null));
                    // The component observes the promise from resumePurchase to follow the outcome
                    // of the resumed purchase.
                    receiver.observePurchase(resumedPromise);
                } else {
                    // Without a usable payment method type, no dialog is built and the session is
                    // not resumed.
                    Logger2.log("[EVDialog] paymentMethodType not found");
                }
                break;
            }
            // Checks a looked-up connector unit against the station shown by the component and
            // publishes the result as connectorStatus.
            case 21: {
                EVChargingStationComponent receiver = (EVChargingStationComponent) this.receiver;
                String connectorUnitId = (String) this.payload;
                EVChargingStationIdLookupResult idLookupResult = (EVChargingStationIdLookupResult) o;

                Intrinsics.checkNotNullParameter(receiver, "this$0");
                Intrinsics.checkNotNullParameter(connectorUnitId, "$connectorUnitId");

                // When the component has no station, a null id is compared, so the lookup is
                // normally recorded as a wrong-station failure carrying the unit id and the
                // looked-up station id.
                if (!Intrinsics.areEqual(receiver.station == null ? null : receiver.station.getId(), idLookupResult.getChargingStationId())) {
                    receiver.connectorStatus = new IdLookUpState.Failure(new ContentHolder<>(new EVChargingStationIdLookUpRequestError.wrongEVStation(connectorUnitId, idLookupResult.getChargingStationId())));
                } else {
                    int connectorId = idLookupResult.getConnectorId();
                    EVConnector permittedConnector = null;
                    EVChargingStation station = receiver.station;
                    Iterable<EVConnector> it = station == null ? null : station.getConnectors();
                    if (it != null) {
                        // Takes the first connector on the station whose id equals the looked-up
                        // connector id. With no station or no connectors, the result stays null.
                        for (EVConnector element : it) {
                            if (element.getId() == connectorId) {
                                permittedConnector = element;
                                break;
                            }
                        }
                    }

                    // A vehicle is allowed only when the connector exists on the station. After
                    // that, it is refused only if the selection is an GarnoLor with a customer id
                    // and the connector lists permitted ids that do not include it. An empty
                    // permitted list admits everyone. Example: with permitted ids [12, 40],
                    // customer 40 gives Found and customer 7 gives Failure.
                    boolean isVehicleAllowed = false;
                    // An unknown connector is logged, and isVehicleAllowed stays false, which
                    // leads to the undefined failure below.
                    if (permittedConnector == null) {
                        Logger2.log(Intrinsics.stringPlus("[ERROR] Failed to find permitted for connector ", connectorId));
                    } else {
                        PaymentCard2 vehicleSelection = receiver.vehicleSelection;
                        // Starts as allowed. Only a GarnoLor selection with a customer id can
                        // narrow this below.
                        isVehicleAllowed = true;

                        if (vehicleSelection != null) {
                            GarnoLor customerCard;

                            if (vehicleSelection instanceof GarnoLor) {
                                customerCard = (GarnoLor) vehicleSelection;
                            } else {
                                customerCard = null;
                            }

                            Integer customerId = customerCard == null ? null : customerCard.customerId;
                            if (customerId != null) {
                                int customerIdNot = customerId;
                                isVehicleAllowed = permittedConnector.getPermittedPaymentIds().isEmpty() || permittedConnector.getPermittedPaymentIds().contains(customerIdNot);
                            }
                        }
                    }

                    IdLookUpState lookUpState;
                    // A refused vehicle yields the generic undefined error. A permitted one
                    // records the looked-up connector id as Found.
                    if (!isVehicleAllowed) {
                        lookUpState = new IdLookUpState.Failure(new ContentHolder<>(EVChargingStationIdLookUpRequestError.undefined.INSTANCE));
                    } else {
                        lookUpState = new IdLookUpState.Found(new ContentHolder<>(Integer.valueOf(idLookupResult.getConnectorId())));
                    }
                    receiver.connectorStatus = lookUpState;
                }
                // Runs on both the wrong-station and the matching path, so every lookup result is
                // published.
                receiver.publishState();
                break;
            }
            // Cases 22 to 26 handle button clicks on rich parking notifications. Each reads the
            // clicked view id from the Intent extras and calls the matching callback on the
            // notification.
            case 22: {
                Intent data = (Intent) receiver;
                ParkingCancelledNotification receiver = (ParkingCancelledNotification) this.payload;

                // An Intent without an action is ignored.
                if (data.getAction() != null) {
                    String value = data.getAction();
                    Intrinsics.checkNotNull(value);
                    // IntentActions.valueOf throws IllegalArgumentException for an action string
                    // that is not one of its constant names. Only ViewClicked is handled, and any
                    // other constant does nothing.
                    switch (RichNotification.IntentActions.valueOf(value)) {
                        case ViewClicked:
                            Bundle extras = data.getExtras();
                            // No extras gives -1, and extras without viewId give 0 through
                            // Bundle.getInt. Only the details button runs the dismiss callback.
                            if ((extras == null ? -1 : extras.getInt("viewId")) != R.id.viewDetailsButton) break;
                            receiver.onDismissCallback.invoke();
                            break;
                    }
                }
                break;
            }
            // A cancel confirmation has three buttons: cancel, view details and extend parking. An
            // unrecognised view id invokes none of them.
            case 23: {
                Intent data = (Intent) receiver;
                ParkingCancelConfirmationNotification receiver = (ParkingCancelConfirmationNotification) this.payload;

                if (data.getAction() != null) {
                    String value = data.getAction();
                    Intrinsics.checkNotNull(value);
                    switch (RichNotification.IntentActions.valueOf(value)) {
                        case ViewClicked:
                            Bundle extras = data.getExtras();
                            // The view id is read once and compared with each button id in turn.
                            int viewId = extras == null ? -1 : extras.getInt("viewId");
                            if (viewId == R.id.cancelActionButton) {
                                receiver.onCancelClick.invoke();
                            } else if (viewId == R.id.cancelViewDetailsButton) {
                                receiver.onViewDetailsClick.invoke();
                            } else if (viewId == R.id.cancelExtendParkingButton) {
                                receiver.onExtendParkingClick.invoke();
                            }
                            break;
                    }
                }
                break;
            }
            // An error notification maps its action, details and cancel buttons to their own
            // callbacks, and ignores other ids.
            case 24: {

                Intent data = (Intent) receiver;
                ParkingErrorNotification receiver = (ParkingErrorNotification) payload;

                if (data.getAction() != null) {
                    String value = data.getAction();
                    Intrinsics.checkNotNull(value);

                    switch (RichNotification.IntentActions.valueOf(value)) {
                        case ViewClicked:
                            Bundle extras = data.getExtras();
                            int viewId = extras == null ? -1 : extras.getInt("viewId");

                            if (viewId == R.id.actionButton) {
                                receiver.onActionClick.invoke();
                            } else if (viewId == R.id.viewDetailsButton) {
                                receiver.onViewDetailsClick.invoke();
                            } else if (viewId == R.id.cancelButton) {
                                receiver.onCancelClick.invoke();
                            }
                            break;
                    }
                }
                break;
            }
            // An expired notification handles only its action and details buttons.
            case 25: {

                Intent data = (Intent) receiver;
                ParkingExpiredNotification receiver = (ParkingExpiredNotification) payload;

                if (data.getAction() != null) {
                    String value = data.getAction();
                    Intrinsics.checkNotNull(value);

                    switch (RichNotification.IntentActions.valueOf(value)) {
                        case ViewClicked:
                            Bundle extras = data.getExtras();
                            int viewId = extras == null ? -1 : extras.getInt("viewId");

                            if (viewId == R.id.actionButton) {
                                receiver.onActionClick.invoke();
                            } else if (viewId == R.id.viewDetailsButton) {
                                receiver.onViewDetailsClick.invoke();
                            }
                            break;
                    }
                }
                break;
            }
            // An extend confirmation handles its details and cancel-parking buttons. Other ids do
            // nothing.
            case 26: {

                Intent data = (Intent) receiver;
                ParkingExtendConfirmationNotification receiver = (ParkingExtendConfirmationNotification) payload;

                if (data.getAction() != null) {
                    String value = data.getAction();
                    Intrinsics.checkNotNull(value);

                    switch (RichNotification.IntentActions.valueOf(value)) {
                        case ViewClicked:
                            Bundle extras = data.getExtras();
                            int viewId = extras == null ? -1 : extras.getInt("viewId");
                            if (viewId == R.id.viewDetailsButton) {
                                receiver.onViewDetailsClick.invoke();
                            } else if (viewId == R.id.cancelParkingButton) {
                                receiver.onCancelClick.invoke();
                            }
                            break;
                    }
                }
                break;
            }
            // Passes the route calculation Result to the map view model's helper together with the
            // captured promise.
            case 27: {
                MapViewModel receiver = (MapViewModel) payload;
                Promise promise = (Promise) this.receiver;
                Result result = (Result) o;
                MapViewModel.runCalculateVehicleRoute(receiver, promise, result);
                break;
            }
            // Passes the selected location's coordinate Result to the marker component, together
            // with the charging location captured when the callback was built.
            case 28: {
                EVMarkerComponent receiver = (EVMarkerComponent) this.receiver;
                EVChargingLocation chargingLocation = (EVChargingLocation) this.payload;
                Result coordinate = (Result) o;
                EVMarkerComponent.observeSelectedLocationAction(receiver, chargingLocation, coordinate);
                break;
            }
            // This branch serves caseId 29 from the String-first progress-status constructor. It
            // would also catch any caseId without a case, with casts that only work for that
            // constructor's values.
            default: {
                String receivingModuleName = (String) this.receiver;
                AppEVChargingProgressStatusComponent receiver = (AppEVChargingProgressStatusComponent) this.payload;
                Result result = (Result) o;
                AppEVChargingProgressStatusComponent.handleStatusSubscriptionResult(receivingModuleName, receiver, result);
                break;
            }
        }
    }
}
