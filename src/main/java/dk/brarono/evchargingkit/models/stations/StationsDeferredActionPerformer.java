/*
 * Packs one deferred action as a Performer: each of four constructors fixes kind and stores a
 * target, up to four arguments and a Promise, and perform() dispatches on kind. Kinds 0 and 1
 * forward to static methods on EVChargingStationsComponent and
 * GarnoLorRegistrationRequestComponent. Kind 2 computes route suggestions on a DrareRaComponent
 * and, when none come back, turns the point-of-interest calculation error into a route suggestion
 * error before rejecting. Kind 3 asks whether a payment card can be added and then continues the
 * add-card flow either on the main executor or through the component's async.
 */
package dk.brarono.evchargingkit.models.stations;

import sequence.q;

import app.callbacks3.ComponentRunnable;

import app.cardstate.PaymentMethod;

import ck.l_2;

import dk.brarono.componentkit2.ComponentKit;
import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.evchargingkit.entities.EVConnector;
import dk.brarono.evchargingkit.entities.EVIdentifier;
import dk.brarono.evchargingkit.entities.EVPrice;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorRegistrationRequestComponent;
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardStatusComponentInterface;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface;
import dk.brarono.okdevicekit.entities.PaymentCard;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.points_of_interest_routes.JalvoRioPointOfInterestRouteCalculationError;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError;

import eh.v_2;
import eh.x_2;

import java.util.List;

import app.dialog.NavigationControllerCreator;
import app.dialog.NavigationPresenterCreator;
import app.dialog.NavigationStack;

import app.actions2.GeoPoint;

import kotlin.NoWhenBranchMatchedException;

import oh.m_2;

import app.jalvorio.PointOfInterest;
import app.jalvorio.RouteSuggestion;

import shape.dk.okbil.creators.AddPaymentCardCreatorComponent;

import drarera.DrareRaComponent;

import app.parking.flow.PaymentCardMethodFilter;
import app.parking.flow.PaymentMethodCountFilter;
import app.parking.flow.PaymentMethodToCard;

import app.constants.ErrorStrings;

import app.callbacks2.AddPaymentCardPerformer;

import app.bootstrap.Flavor;

/**
 * Общий deferred-performer: {@code kind} выбирает действие над {@code target} и сохранёнными аргументами.
 */
public final class StationsDeferredActionPerformer implements Performer {
    /**
     * Selects the branch in perform(); each constructor fixes one value from 0 to 3.
     */
    public final int kind;
    public final Object target;
    /**
     * first through fourth are argument slots; several constructors fill second and third in a
     * different order than their parameter lists, so perform() reads them back by slot, not by
     * parameter position.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * The Promise that perform() settles itself or passes on to the callee.
     */
    public final Promise response;

    /**
     * Kind 3: paymentRouter lands in second and userStatus in third, the reverse of their
     * parameter order.
     */
    public StationsDeferredActionPerformer(
        AddPaymentCardCreatorComponent component,
        NavigationControllerCreator profileRouter,
        UserCoordinatorStatusComponentInterface userStatus,
        Promise ready,
        NavigationControllerCreator paymentRouter,
        AddPaymentCardStatusComponentInterface cardStatusProvider
    ) {
        kind = 3;
        target = component;
        first = profileRouter;
        third = userStatus;
        response = ready;
        second = paymentRouter;
        fourth = cardStatusProvider;
    }

    /**
     * Kind 2: origin goes to first, destination to second, the points of interest to third and the
     * selected point to fourth.
     */
    public StationsDeferredActionPerformer(DrareRaComponent component, GeoPoint origin, List pois, GeoPoint destination, Promise ready, PointOfInterest poi) {
        kind = 2;
        target = component;
        first = origin;
        third = pois;
        second = destination;
        response = ready;
        fourth = poi;
    }

    /**
     * Kind 0: evId, connector, code and price fill first through fourth in that order.
     */
    public StationsDeferredActionPerformer(EVChargingStationsComponent component, EVIdentifier evId, Promise ready, EVConnector connector, EVIdentifier code, EVPrice price) {
        kind = 0;
        target = component;
        first = evId;
        response = ready;
        second = connector;
        third = code;
        fourth = price;
    }

    /**
     * Kind 1: target holds the okPersonId string rather than a component.
     */
    public StationsDeferredActionPerformer(String okPersonId, String cardNumber, String expiryDate, Flavor flavor, GarnoLorRegistrationRequestComponent requestComponent, Promise ready) {
        kind = 1;
        target = okPersonId;
        first = cardNumber;
        third = expiryDate;
        second = flavor;
        fourth = requestComponent;
        response = ready;
    }

    @Override
    public final void perform() {
        // Used only by the default branch, where it stays null when the second payment method
        // fetch yields no value.
        List list = null;
        switch (kind) {
            case 0:
                EVChargingStationsComponent.performConnectorRequest((EVChargingStationsComponent) target, (EVIdentifier) first, response, (EVConnector) second, (EVIdentifier) third, (EVPrice) fourth);
                return;
            case 1:
                // Slots are read back as target, first, third, second, fourth to restore the order
                // the kind 1 constructor received them in.
                GarnoLorRegistrationRequestComponent.performCardRegistration((String) target, (String) first, (String) third, (Flavor) second, (GarnoLorRegistrationRequestComponent) fourth, response);
                return;
            case 2:
                {
                    DrareRaComponent component = (DrareRaComponent) target;
                    GeoPoint startingPoint = (GeoPoint) first;
                    List pointsOfInterest = (List) third;
                    GeoPoint destination = (GeoPoint) second;
                    Promise promise = response;
                    PointOfInterest selectedPointOfInterest = (PointOfInterest) fourth;
                    m_2.f(component, "this$0");
                    m_2.f(startingPoint, "$startingPoint");
                    m_2.f(pointsOfInterest, "$pointsOfInterestWithoutRouteSuggestion");
                    m_2.f(destination, "$destination");
                    m_2.f(promise, "$response");
                    m_2.f(selectedPointOfInterest, "$selectedPointOfInterest");
                    // A non-null value resolves the promise even if an error is also set; only a
                    // null value leads into the error mapping below.
                    Result<List<RouteSuggestion>, JalvoRioPointOfInterestRouteCalculationError> result = component.routeCalculator
                            .calculateRoutes(startingPoint, pointsOfInterest, destination).waitForResult();
                    List<RouteSuggestion> value = result.getValue();
                    if (value == null) {
                        HandleableException error = (JalvoRioPointOfInterestRouteCalculationError) result.getError();
                        // Neither value nor error still rejects, with the shared unknown
                        // suggestion error marked as not handled.
                        if (error == null) {
                            HandleableException unknownError = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                            unknownError.setHandled(false);
                            promise.returnError(unknownError);
                        } else if (error instanceof JalvoRioPointOfInterestRouteCalculationError.unknown) {
                            // An unknown calculation error is handed on as the result of its own
                            // replace with the suggestion-level unknown instance.
                            promise.returnError(error.replace(JalvoRioRouteSuggestionError.unknown.INSTANCE));
                        } else if (error instanceof JalvoRioPointOfInterestRouteCalculationError.routeCalculationError) {
                            JalvoRioPointOfInterestRouteCalculationError.routeCalculationError routeFailure = (JalvoRioPointOfInterestRouteCalculationError.routeCalculationError) error;
                            // An API failure gets a message built from apiErrorFormat and the
                            // selected point's name; a null format leaves the message null.
                            if (routeFailure.calculationError instanceof JalvoRioRouteCalculationError.apiError) {
                                ErrorStrings strings = ErrorStrings.INSTANCE;
                                String apiErrorFormat = ErrorStrings.apiErrorFormat;
                                // "%@" в шаблоне заменяется именем выбранной точки
                                String message = apiErrorFormat == null ? null : l_2.b0(apiErrorFormat, "%@", selectedPointOfInterest.getName(), false, 4);
                                // Unlike the other branches, the inner calculation error is the
                                // one altered and replaced, not the outer error.
                                HandleableException apiError = (JalvoRioRouteCalculationError.apiError) routeFailure.calculationError;
                                apiError.setErrorMessage(message);
                                apiError.setCode(null);
                                apiError.setHandled(false);
                                promise.returnError(apiError.replace(JalvoRioRouteSuggestionError.apiError.INSTANCE));
                            } else {
                                // Any other calculation error is passed on inside a
                                // routeCalculationError suggestion error.
                                JalvoRioRouteCalculationError calculationError = routeFailure.calculationError;
                                promise.returnError(error.replace(new JalvoRioRouteSuggestionError.routeCalculationError(calculationError)));
                            }
                        } else if (error instanceof JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError) {
                            JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError pointsFailure = (JalvoRioPointOfInterestRouteCalculationError.pointsOfInterestError) error;
                            // The points-of-interest failure is mapped to a suggestion error
                            // carrying its inner error.
                            promise.returnError(error.replace(new JalvoRioRouteSuggestionError.pointsOfInterestError(pointsFailure.getError())));
                        } else {
                            // timedOut is the last subtype handled; any other subtype throws
                            // NoWhenBranchMatchedException here.
                            if (!(error instanceof JalvoRioPointOfInterestRouteCalculationError.timedOut)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            ErrorStrings strings = ErrorStrings.INSTANCE;
                            String timedOutFormat = ErrorStrings.timedOutFormat;
                            // Same message building as the API branch but from timedOutFormat; a
                            // null format leaves the message null.
                            String message = timedOutFormat == null ? null : l_2.b0(timedOutFormat, "%@", selectedPointOfInterest.getName(), false, 4);
                            HandleableException timedOut = (JalvoRioPointOfInterestRouteCalculationError.timedOut) error;
                            timedOut.setErrorMessage(message);
                            timedOut.setCode(null);
                            timedOut.setHandled(false);
                            promise.returnError(timedOut.replace(JalvoRioRouteSuggestionError.timedOut.INSTANCE));
                        }
                    } else {
                        // On success the route suggestions are passed through unchanged.
                        promise.returnValue(value);
                    }
                    return;
                }
            // Serves kind 3, built only by the AddPaymentCardCreatorComponent constructor.
            default:
                {
                    AddPaymentCardCreatorComponent component = (AddPaymentCardCreatorComponent) target;
                    NavigationControllerCreator profileRouter = (NavigationControllerCreator) first;
                    UserCoordinatorStatusComponentInterface userStatus = (UserCoordinatorStatusComponentInterface) third;
                    Promise promise = response;
                    NavigationControllerCreator paymentRouter = (NavigationControllerCreator) second;
                    AddPaymentCardStatusComponentInterface cardStatusProvider = (AddPaymentCardStatusComponentInterface) fourth;
                    m_2.f(component, "this$0");
                    m_2.f(profileRouter, "$profileNavigationControllerCreator");
                    m_2.f(userStatus, "$userCoordinatorStatusComponent");
                    m_2.f(promise, "$response");
                    m_2.f(paymentRouter, "$addPaymentNavigationControllerCreator");
                    m_2.f(cardStatusProvider, "$addPaymentCardStatusComponent");
                    // This first fetch of valid payment methods only feeds count; a null value
                    // counts as 0.
                    List<PaymentMethod> value = (List) component.paymentMethodsComponent.validPaymentMethods().waitForResult().getValue();
                    int count = value == null ? 0 : q.x(q.y(v_2.l0(value), PaymentMethodCountFilter.INSTANCE));
                    // A fresh NavigationStack and a presenter creator around profileRouter are
                    // built just for the canAddPaymentCard check.
                    NavigationStack stack = new NavigationStack();
                    NavigationPresenterCreator presenterCreator = new NavigationPresenterCreator(profileRouter, stack, false);
                    // Any error from canAddPaymentCard rejects with the creator's unknown error
                    // and ends the flow before cards are looked at.
                    if (component.paymentCardComponent.canAddPaymentCard(presenterCreator, userStatus).waitForResult().getError() != null) {
                        promise.returnError(AddPaymentCardCreatorComponent.Error.unknown.INSTANCE);
                    } else {
                        // Payment methods are fetched again rather than reusing value, and the
                        // cards derived from this second fetch supply card.
                        List<PaymentMethod> methods = (List) component.paymentMethodsComponent.validPaymentMethods().waitForResult().getValue();
                        if (methods != null) {
                            list = q.F(q.B(q.y(v_2.l0(methods), PaymentCardMethodFilter.INSTANCE), PaymentMethodToCard.INSTANCE));
                        }
                        // When list is still null, x_2.k_3 is passed in its place.
                        PaymentCard card = (PaymentCard) v_2.w0(list == null ? x_2.k_3 : list);
                        // Both must hold for the main executor path: count 0 and a card present;
                        // for example count 0 with no card, or count 1 with a card, goes to
                        // component.async with AddPaymentCardPerformer instead.
                        if (count == 0 && card != null) {
                            // The promise is passed on in both branches; perform() itself settles
                            // it in neither.
                            ComponentKit.getMainExecutor().execute(new ComponentRunnable(card, component, paymentRouter, cardStatusProvider, promise));
                        } else {
                            component.async(new AddPaymentCardPerformer(paymentRouter, component, cardStatusProvider, promise));
                        }
                    }
                    return;
                }
        }
    }
}
