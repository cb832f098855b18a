/*
 * Captures the arguments of one deferred call taking up to seven values and runs it in perform.
 * For tags 0 to 3, perform forwards the operands to a single method. For tag 4 it runs a
 * route-picker step inline: it requests a route suggestion, maps any failure to a picker error and
 * either completes response itself or hands it to requestRoute. Every constructor keeps the
 * Promise in response. The other six values go into slots that do not follow parameter order, so
 * each constructor and its case must stay in step.
 */
package dk.brarono.okbilistkit.components.models.messages;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Performer;
import dk.brarono.handleable.exception.HandleableIOException;
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponent;
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationMode;
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponentInterface;
import dk.brarono.okbilistkit.components.models.user.create.CreateUserComponent;
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypesComponentInterface;
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponentInterface;
import dk.brarono.okbilistkit.entities.map.Route;
import dk.brarono.okbilistkit.entities.user.LoginReason;
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerError;
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError;
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError;

import app.directions.JalvoRioPickerComponent;
import app.directions.JalvoRioPickerProvider;
import app.seltero.JalvoRioFlowComponent;
import app.actions2.GeoPoint;
import logging.Logger2;
import navigation.SmartDirectionsNavigationProvider;
import app.search.PendingResultHolder;
import app.jalvorio.DirectRouteSuggestion;
import app.jalvorio.PointOfInterestType;
import app.jalvorio.RouteCandidate;
import app.jalvorio.JalvoRioRoute;

import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import torsaria.HTTP.APIDictionaryComponentInterface;

/**
 * Runs one of several deferred notification, user or route calls; the constructor used decides which one
 * through {@link #tag}.
 */
public final class MessagesRoutePerformer implements Performer {
    /**
     * Chooses the branch in perform. Tags 0 and 1 deliver notifications, 2 creates a user and 3
     * starts a flow. Any other value, which only the route-stage constructor sets, runs the picker
     * step.
     */
    public final int tag;
    public final Object firstOperand;
    public final Object secondOperand;
    public final Object thirdOperand;
    /**
     * The fourth to sixth slots are filled by every constructor but mean different things per tag.
     * For tag 4, sixthOperand is the picker provider and fifthOperand the point-of-interest type;
     * for tag 3 the fifth holds the navigation provider and the sixth the point-of-interest type.
     */
    public final Object fourthOperand;
    public final Object fifthOperand;
    public final Object sixthOperand;
    /**
     * Holds the Promise for every constructor. perform either hands it to the target call or, for
     * tag 4, completes it directly with returnError or returnValue or passes it to requestRoute.
     */
    public final Promise response;

    /**
     * Tag 2 stores the LoginReason in secondOperand and the String in thirdOperand. The login
     * types interface goes to sixthOperand, and the address and validation interfaces take the
     * fourth and fifth slots. Case 2 reads them back in the constructor's parameter order.
     */
    public MessagesRoutePerformer(CreateUserComponent createUserComponent, Promise promise, String str, LoginReason loginReason, LoginTypesComponentInterface loginTypesComponentInterface, UserAddressComponentInterface userAddressComponentInterface, UserValidationComponentInterface userValidationComponentInterface) {
        this.tag = 2;
        this.firstOperand = createUserComponent;
        this.response = promise;
        this.thirdOperand = str;
        this.secondOperand = loginReason;
        this.sixthOperand = loginTypesComponentInterface;
        this.fourthOperand = userAddressComponentInterface;
        this.fifthOperand = userValidationComponentInterface;
    }

    /**
     * Tag 3 places the point-of-interest type in sixthOperand even though it is the third
     * parameter, which moves the result holder and both providers one slot earlier.
     */
    public MessagesRoutePerformer(JalvoRioFlowComponent jalvoRioFlowComponent, GeoPoint geoPoint, PointOfInterestType pointOfInterestType, PendingResultHolder pendingResultHolder, JalvoRioPickerProvider jalvoRioPickerProvider, SmartDirectionsNavigationProvider jalvoRioNavigationProvider, Promise promise) {
        this.tag = 3;
        this.firstOperand = jalvoRioFlowComponent;
        this.secondOperand = geoPoint;
        this.thirdOperand = pendingResultHolder;
        this.fourthOperand = jalvoRioPickerProvider;
        this.fifthOperand = jalvoRioNavigationProvider;
        this.sixthOperand = pointOfInterestType;
        this.response = promise;
    }

    /**
     * Tag 4 puts the stage, picker component, start point, destination and point-of-interest type
     * in slots one to five and the picker provider in sixthOperand. The stage decides which branch
     * of the inner switch in perform runs.
     */
    public MessagesRoutePerformer(JalvoRioPickerStage jalvoRioPickerStage, JalvoRioPickerComponent jalvoRioPickerComponent, JalvoRioPickerProvider jalvoRioPickerProvider, GeoPoint geoPoint, GeoPoint geoPoint2, PointOfInterestType pointOfInterestType, Promise promise) {
        this.tag = 4;
        this.firstOperand = jalvoRioPickerStage;
        this.secondOperand = jalvoRioPickerComponent;
        this.thirdOperand = geoPoint;
        this.fourthOperand = geoPoint2;
        this.fifthOperand = pointOfInterestType;
        this.sixthOperand = jalvoRioPickerProvider;
        this.response = promise;
    }

    public MessagesRoutePerformer(MessagesLocalComponent messagesLocalComponent, List list, String str, String str2, LocalNotificationMode localNotificationMode, List list2, Promise promise) {
        this.tag = 0;
        this.firstOperand = messagesLocalComponent;
        this.secondOperand = list;
        this.thirdOperand = str;
        this.fourthOperand = str2;
        this.fifthOperand = localNotificationMode;
        this.sixthOperand = list2;
        this.response = promise;
    }

    /**
     * Tag 1 takes the same kinds of values as tag 0 in a different parameter order but stores them
     * in the same slots. Cases 0 and 1 therefore read identical positions and differ only in the
     * order they pass the values on.
     */
    public MessagesRoutePerformer(LocalNotificationComponent localNotificationComponent, Promise promise, List list, String str, String str2, List list2, LocalNotificationMode localNotificationMode) {
        this.tag = 1;
        this.firstOperand = localNotificationComponent;
        this.response = promise;
        this.secondOperand = list;
        this.thirdOperand = str;
        this.fourthOperand = str2;
        this.sixthOperand = list2;
        this.fifthOperand = localNotificationMode;
    }

    @Override // dk.brarono.componentkit2.functions.Performer
    public final void perform() {
        // This is assigned only on the initial-stage failure paths that finish at the shared
        // returnError call.
        JalvoRioPickerError jalvoRioPickerError;
        switch (this.tag) {
            case 0:
                MessagesLocalComponent.runDeliverNotification((MessagesLocalComponent) this.firstOperand, (List) this.secondOperand, (String) this.thirdOperand, (String) this.fourthOperand, (LocalNotificationMode) this.fifthOperand, (List) this.sixthOperand, this.response);
                return;
            case 1:
                LocalNotificationComponent.runDeliverNotification((LocalNotificationComponent) this.firstOperand, this.response, (List) this.secondOperand, (String) this.thirdOperand, (String) this.fourthOperand, (List) this.sixthOperand, (LocalNotificationMode) this.fifthOperand);
                return;
            case 2:
                CreateUserComponent.runCreateWithDeviceId((CreateUserComponent) this.firstOperand, this.response, (String) this.thirdOperand, (LoginReason) this.secondOperand, (LoginTypesComponentInterface) this.sixthOperand, (UserAddressComponentInterface) this.fourthOperand, (UserValidationComponentInterface) this.fifthOperand);
                return;
            case 3:
                JalvoRioFlowComponent flowComponent = (JalvoRioFlowComponent) this.firstOperand;
                GeoPoint origin = (GeoPoint) this.secondOperand;
                PointOfInterestType flowPointOfInterestType = (PointOfInterestType) this.sixthOperand;
                PendingResultHolder searchProvider = (PendingResultHolder) this.thirdOperand;
                JalvoRioPickerProvider flowPickerProvider = (JalvoRioPickerProvider) this.fourthOperand;
                // beginFlow is an instance method of the flow component, whereas cases 0 to 2 call
                // static methods with the component as the first argument.
                flowComponent.beginFlow(origin, flowPointOfInterestType, searchProvider, flowPickerProvider, (SmartDirectionsNavigationProvider) this.fifthOperand, this.response);
                return;
            default:
                JalvoRioPickerStage routeSetup = (JalvoRioPickerStage) this.firstOperand;
                JalvoRioPickerComponent pickerComponent = (JalvoRioPickerComponent) this.secondOperand;
                JalvoRioPickerProvider pickerProvider = (JalvoRioPickerProvider) this.sixthOperand;
                GeoPoint startingPoint = (GeoPoint) this.thirdOperand;
                GeoPoint destination = (GeoPoint) this.fourthOperand;
                PointOfInterestType pointOfInterestType = (PointOfInterestType) this.fifthOperand;
                Promise response = this.response;
                // Only the initial and current stages do any work; any other stage returns
                // immediately.
                switch (routeSetup) {
                    case initial:
                        Logger2.log(pickerComponent.logTag + "route: initial");
                        // The provider is told that loading has started before the suggestion
                        // request is made and its result awaited.
                        pickerProvider.onLoading();
                        // waitForResult yields a Result carrying either a RouteCandidate value or
                        // an error, and the two are read separately below.
                        Result result = pickerComponent.routeProvider.requestRouteSuggestion(startingPoint, destination, pointOfInterestType).waitForResult();
                        RouteCandidate routeCandidate = (RouteCandidate) result.getValue();
                        // A null value counts as failure whatever the Result holds as its error.
                        // That error is then normalized before being mapped to a picker error.
                        if (routeCandidate == null) {
                            Logger2.log(pickerComponent.logTag + "route: initial: error");
                            JalvoRioRouteSuggestionError error = (JalvoRioRouteSuggestionError) result.getError();
                            // Normalizes the failure. A calculation error that wraps an API
                            // failure becomes the suggestion-level apiError. Any other
                            // non-calculation error except a points-of-interest error, or a
                            // missing error, becomes unknown marked unhandled.
                            if (error != null) {
                                if (error instanceof JalvoRioRouteSuggestionError.routeCalculationError) {
                                    JalvoRioRouteCalculationError calculationError = ((JalvoRioRouteSuggestionError.routeCalculationError) error).getError();
                                    if (calculationError instanceof JalvoRioRouteCalculationError.apiError) {
                                        // Carry the API failure's state over to the suggestion-level API error
                                        HandleableIOException apiError = (APIDictionaryComponentInterface.APIDictionaryComponentError) ((JalvoRioRouteCalculationError.apiError) calculationError).getError();
                                        error = JalvoRioRouteSuggestionError.apiError.INSTANCE;
                                        // The flags are set on the apiError INSTANCE object
                                        // itself. For example, an API failure marked handled with
                                        // code 401 yields an apiError with handled true and code
                                        // 401, so errorHandler is skipped and the apiError branch
                                        // returns restartFlow.
                                        error.setHandled(apiError.isHandled());
                                        error.setCode(apiError.getCode());
                                        error.setErrorMessage(apiError.getErrorMessage());
                                    }
                                } else if (!(error instanceof JalvoRioRouteSuggestionError.pointsOfInterestError)) {
                                    error = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                                    error.setHandled(false);
                                }
                            } else {
                                error = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                                error.setHandled(false);
                            }
                            // Only errors not already marked handled reach errorHandler. Because
                            // both normalization paths to unknown set handled to false, an unknown
                            // error is always passed on.
                            if (!error.isHandled()) {
                                pickerComponent.errorHandler.handle(error);
                            }
                            // After normalization the error is one of four kinds. A non-API
                            // calculation error gives routeUnavailable, a points-of-interest error
                            // tries a direct route, an apiError returns restartFlow at once, and
                            // the remaining kind, unknown, gives cancelled.
                            if (error instanceof JalvoRioRouteSuggestionError.routeCalculationError) {
                                jalvoRioPickerError = JalvoRioPickerError.routeUnavailable.INSTANCE;
                            } else if (error instanceof JalvoRioRouteSuggestionError.pointsOfInterestError) {
                                // The fallback requests a route from the start and destination
                                // only, without the point-of-interest type.
                                Result routeResult = pickerComponent.routeProvider.requestDirectRoute(startingPoint, destination).waitForResult();
                                Route route = (Route) routeResult.getValue();
                                if (route != null) {
                                    // The provider is asked to confirm the direct route. The
                                    // suggestion it receives also carries the point-of-interest
                                    // type and both points.
                                    Result result2 = pickerProvider.confirmDirectRoute(new DirectRouteSuggestion(route, pointOfInterestType, startingPoint, destination)).waitForResult();
                                    DirectRouteSuggestion directRouteSuggestion = (DirectRouteSuggestion) result2.getValue();
                                    if (directRouteSuggestion == null) {
                                        JalvoRioPickerProviderError error2 = (JalvoRioPickerProviderError) result2.getError();
                                        if (error2 != null) {
                                            // Both recognized provider errors are returned as
                                            // picker errors marked handled. Any other provider
                                            // error throws NoWhenBranchMatchedException out of
                                            // perform before response is completed on this path.
                                            if (Objects.equals(error2, JalvoRioPickerProviderError.cancelled.INSTANCE)) {
                                                JalvoRioPickerError handled = JalvoRioPickerError.cancelled.INSTANCE;
                                                handled.setHandled(true);
                                                response.returnError(handled);
                                            } else if (Objects.equals(error2, JalvoRioPickerProviderError.restartFlow.INSTANCE)) {
                                                JalvoRioPickerError handled2 = JalvoRioPickerError.restartFlow.INSTANCE;
                                                handled2.setHandled(true);
                                                response.returnError(handled2);
                                            } else {
                                                throw new NoWhenBranchMatchedException();
                                            }
                                        } else {
                                            // A failed confirmation that carries no error is
                                            // treated as a handled cancellation.
                                            JalvoRioPickerError handled3 = JalvoRioPickerError.cancelled.INSTANCE;
                                            handled3.setHandled(true);
                                            response.returnError(handled3);
                                        }
                                    } else {
                                        // A confirmed suggestion becomes a JalvoRioRoute built
                                        // from the suggestion's own start and destination, with
                                        // null as the middle argument.
                                        response.returnValue(new JalvoRioRoute(directRouteSuggestion.startingPoint, null, directRouteSuggestion.destination));
                                    }
                                    // Every confirmation outcome returns here, so none of them
                                    // reaches the shared returnError below.
                                    return;
                                } else {
                                    // The direct route request failed. Its error, or an unhandled
                                    // unknown error if none is present, goes to errorHandler
                                    // unless it is already marked handled.
                                    JalvoRioRouteSuggestionError error3 = (JalvoRioRouteSuggestionError) routeResult.getError();
                                    if (error3 == null) {
                                        error3 = JalvoRioRouteSuggestionError.unknown.INSTANCE;
                                        error3.setHandled(false);
                                    }
                                    if (!error3.isHandled()) {
                                        pickerComponent.errorHandler.handle(error3);
                                    }
                                    // error3 only selects the picker error: routeUnavailable for a
                                    // calculation error, cancelled for anything else. The shared
                                    // returnError below still calls replace on the original
                                    // points-of-interest error.
                                    if (error3 instanceof JalvoRioRouteSuggestionError.routeCalculationError) {
                                        jalvoRioPickerError = JalvoRioPickerError.routeUnavailable.INSTANCE;
                                    } else {
                                        jalvoRioPickerError = JalvoRioPickerError.cancelled.INSTANCE;
                                    }
                                }
                            } else if (error instanceof JalvoRioRouteSuggestionError.apiError) {
                                // An API failure, including one unwrapped from a calculation error
                                // above, ends with restartFlow marked handled rather than going
                                // through replace.
                                JalvoRioPickerError handled4 = JalvoRioPickerError.restartFlow.INSTANCE;
                                handled4.setHandled(true);
                                response.returnError(handled4);
                                return;
                            } else {
                                // After normalization, only the unknown error reaches this branch.
                                jalvoRioPickerError = JalvoRioPickerError.cancelled.INSTANCE;
                            }
                            // Every path that reaches here has set jalvoRioPickerError, and
                            // replace is given that value.
                            response.returnError(error.replace(jalvoRioPickerError));
                            return;
                        }
                        Logger2.log(pickerComponent.logTag + "route: initial: value");
                        // The candidate is stored before requestRoute is called, so a later
                        // current-stage run can read it from currentRouteSetup.
                        pickerComponent.currentRouteSetup = routeCandidate;
                        // requestRoute receives response, so on this success path it is
                        // requestRoute that completes the Promise.
                        pickerComponent.requestRoute(startingPoint, destination, pickerProvider, JalvoRioPickerStage.initial, routeCandidate, response);
                        return;
                    case current:
                        Logger2.log(pickerComponent.logTag + "route: current");
                        // The current stage reuses the candidate stored by the last successful
                        // initial run and makes no new suggestion request.
                        RouteCandidate routeCandidate3 = pickerComponent.currentRouteSetup;
                        if (routeCandidate3 != null) {
                            pickerComponent.requestRoute(startingPoint, destination, pickerProvider, JalvoRioPickerStage.current, routeCandidate3, response);
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
