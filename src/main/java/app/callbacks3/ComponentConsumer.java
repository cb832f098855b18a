/*
 * Packs the arguments for one of three deferred callbacks into five untyped slots and a kind tag,
 * so one Consumer class can serve several asynchronous results. Each constructor fixes kind and
 * fills the slots in its own order, and consume casts them back in that same order before it
 * dispatches on kind. Kind 0 passes a Boolean to the transaction-allowance handler. Kind 1 turns a
 * route picker state into a promise result or into cached route suggestions. Any other kind (only
 * 2 is ever set) passes a feature status to the sponsor task handler.
 */
package app.callbacks3;

import dk.brarono.componentkit2.Promise;
import dk.brarono.componentkit2.Result;
import dk.brarono.componentkit2.functions.Consumer;
import dk.brarono.handleable.exception.HandleableException;
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTransactionComponent;
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorUpdateState;
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponent;
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent;
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaFeatureStatus;
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerError;
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError;
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError;

import app.actions2.GeoPoint;
import app.directions.PickerState;
import app.directions.RouteSuggestionMapper;
import app.directions.JalvoRioPickerComponent;
import app.directions.JalvoRioPickerProvider;
import app.dialog.NavigationPresenterCreator;
import app.errorhandling.ErrorHandler;
import logging.Logger;
import app.jalvorio.RouteCandidate;
import app.jalvorio.RouteSuggestion;
import app.jalvorio.JalvoRioRoute;

import eh.t_2;

import java.math.BigDecimal;
import java.util.List;

import shape.dk.okbil.pages.new_onboarding.ui.TaskItemAddSponsor;

import torsaria.definitions.ProductType;

/**
 * Consumes a value and forwards it, together with the captured arguments, to one of several
 * component actions selected by {@code kind}.
 */
public final class ComponentConsumer implements Consumer {

    /**
     * The five slots hold constructor arguments as plain Objects. What each slot means depends on
     * kind, and consume must cast each one to the type its constructor stored there.
     */
    public final Object arg1;

    public final Object arg2;

    public final Object arg3;

    public final Object arg4;

    public final Object arg5;
    /**
     * Chooses the branch in consume: 0 for the transaction check, 1 for the route picker, 2 for
     * the sponsor task. Only the constructors set it.
     */
    public final int kind;

    /**
     * Fills the slots in parameter order and puts the promise last, in arg5.
     */
    public ComponentConsumer(
            MobilePayTransactionComponent transactionComponent,
            String mobilePayPhoneNumber,
            BigDecimal amount,
            ProductType productType,
            Promise promise) {
        this.kind = 0;
        this.arg1 = transactionComponent;
        this.arg2 = mobilePayPhoneNumber;
        this.arg3 = amount;
        this.arg4 = productType;
        this.arg5 = promise;
    }
    /**
     * Fills the slots in parameter order. The default branch of consume reads them back the same
     * way.
     */
    public ComponentConsumer(SponsorUpdateState sponsorUpdateState, final TaskItemAddSponsor taskItemAddSponsor, final NavigationPresenterCreator navigator, final UserCoordinatorStatusComponent sponsorStatusComponent, final UserLoginCreationComponent signupLoginComponent) {
        this.kind = 2;
        this.arg1 = sponsorUpdateState;
        this.arg2 = taskItemAddSponsor;
        this.arg3 = navigator;
        this.arg4 = sponsorStatusComponent;
        this.arg5 = signupLoginComponent;
    }
    /**
     * Fills the slots out of parameter order: the promise goes to arg5 and the provider to arg4.
     * Case 1 of consume depends on this layout.
     */
    public ComponentConsumer(JalvoRioPickerComponent jalvoRioPickerComponent, final Promise promise, GeoPoint startingPoint, GeoPoint destination, final JalvoRioPickerProvider jalvoRioPickerProvider) {
        this.kind = 1;
        this.arg1 = jalvoRioPickerComponent;
        this.arg5 = promise;
        this.arg2 = startingPoint;
        this.arg3 = destination;
        this.arg4 = jalvoRioPickerProvider;
    }

    /**
     * Perform the action using this component.
     */
    @Override
    public void consume(final Object value) {
        switch (kind) {
            case 0:
                MobilePayTransactionComponent transactionComponent = (MobilePayTransactionComponent) arg1;
                String mobilePayPhoneNumber = (String) arg2;
                BigDecimal amount = (BigDecimal) arg3;
                ProductType productType = (ProductType) arg4;
                Promise promise = (Promise) arg5;
                // The incoming value is cast to Boolean, so a non-Boolean value fails here with a
                // ClassCastException.
                MobilePayTransactionComponent.onTransactionAllowanceChecked(transactionComponent, mobilePayPhoneNumber, amount, productType, promise, (Boolean) value);
                return;

            case 1:
                final JalvoRioPickerComponent jalvoRioPickerComponent = (JalvoRioPickerComponent) arg1;
                final Promise response = (Promise) arg5;
                final GeoPoint startingPoint = (GeoPoint) arg2;
                final GeoPoint destination = (GeoPoint) arg3;
                final JalvoRioPickerProvider jalvoRioPickerProvider = (JalvoRioPickerProvider) arg4;
                PickerState pickerState = (PickerState) value;
                // Failed states map the provider's error to a picker error. Cancelled and
                // restartFlow set the handled flag on the shared INSTANCE object itself, not on a
                // copy, and then return it through the promise.
                if (pickerState instanceof PickerState.Failed) {
                    Logger.d(jalvoRioPickerComponent.logTag + "selectRoute: error");
                    JalvoRioPickerProviderError providerError = ((PickerState.Failed) pickerState).error;
                    if (providerError instanceof JalvoRioPickerProviderError.cancelled) {
                        final HandleableException cancelled = JalvoRioPickerError.cancelled.INSTANCE;
                        cancelled.setHandled(true);
                        response.returnError(cancelled);
                    } else if (providerError instanceof JalvoRioPickerProviderError.restartFlow) {
                        final HandleableException restartFlow = JalvoRioPickerError.restartFlow.INSTANCE;
                        restartFlow.setHandled(true);
                        response.returnError(restartFlow);
                    }
                } else if (pickerState instanceof PickerState.RouteSuggested) {
                    Logger.d(jalvoRioPickerComponent.logTag + "selectRoute: routeSuggestion");
                    // Builds the route from the captured start point, the suggested route's
                    // waypoints and the captured destination, and resolves the promise with it.
                    response.returnValue(new JalvoRioRoute(startingPoint, ((PickerState.RouteSuggested) pickerState).route.waypoints, destination));
                } else if (pickerState instanceof PickerState.PointsOfInterestLoaded) {
                    Logger.d(jalvoRioPickerComponent.logTag + "selectRoute: pointsOfInterest");
                    PickerState.PointsOfInterestLoaded pointsOfInterestLoaded = (PickerState.PointsOfInterestLoaded) pickerState;
                    // waitForResult blocks this callback until the route provider finishes, so the
                    // branches below always see the finished lookup.
                    Result<List<RouteSuggestion>, JalvoRioRouteSuggestionError> route = jalvoRioPickerComponent.routeProvider.drareRaForPointsOfInterest(startingPoint, destination, pointsOfInterestLoaded.pointsOfInterest, pointsOfInterestLoaded.selectedPointOfInterest).waitForResult();
                    List<RouteSuggestion> list = route.getValue();
                    // A null value means the lookup produced no suggestions. A missing error is
                    // shown as a handled cancellation. An error that is already handled is
                    // ignored. Only an unhandled error is shown and also dismisses the provider.
                    if (list == null) {
                        HandleableException handleableException = route.getError();
                        if (handleableException == null) {
                            final ErrorHandler errorHandler = jalvoRioPickerComponent.errorHandler;
                            final HandleableException cancelled = JalvoRioPickerError.cancelled.INSTANCE;
                            cancelled.setHandled(true);
                            errorHandler.showError(cancelled).waitForResult();
                        } else if (!handleableException.isHandled()) {
                            jalvoRioPickerComponent.errorHandler.showError(handleableException).waitForResult();
                            jalvoRioPickerProvider.onDismissed();
                        }
                    } else {
                        Logger.d(jalvoRioPickerComponent.logTag + "addRouteSuggestionToCachedData");
                        final RouteCandidate currentRouteSetup = jalvoRioPickerComponent.currentRouteSetup;
                        // Suggestions are cached on the current route setup only when one exists,
                        // but the provider is told about the new routes either way.
                        if (currentRouteSetup != null) {
                            currentRouteSetup.route.drareRa.addAll(list);
                            // Each suggestion is also wrapped in a RouteSuggestionMapper and
                            // passed with the setup's holder collection to t_2.h0.
                            for (RouteSuggestion suggestion : list) {
                                t_2.h0(currentRouteSetup.route.suggestionHolders, new RouteSuggestionMapper(suggestion));
                            }
                        }
                        jalvoRioPickerProvider.onRoutesUpdated(list);
                    }
                }
                break;

            default:
                // value must be a BradaRaFeatureStatus here; the remaining arguments come from
                // the sponsor constructor.
                SponsorUpdateState state = (SponsorUpdateState) this.arg1;
                TaskItemAddSponsor v = (TaskItemAddSponsor) this.arg2;
                NavigationPresenterCreator navigator = (NavigationPresenterCreator) this.arg3;
                UserCoordinatorStatusComponent status = (UserCoordinatorStatusComponent) this.arg4;
                UserLoginCreationComponent logic = (UserLoginCreationComponent) this.arg5;
                BradaRaFeatureStatus featureStatus = (BradaRaFeatureStatus) value;
                // Delegates fully to the static handler, with the captured state, task item,
                // navigator and components plus the resolved feature status.
                TaskItemAddSponsor.handleBradaRaFeatureStatus(state, v, navigator, status, logic, featureStatus);
                break;
        }
    }
}
