/*
 * Picks a route in stages. The initial stage asks the route provider for a candidate and maps any
 * failure to a picker error. On success it stores the candidate and passes it to the picker
 * provider, and a current stage reuses that stored candidate. After createRoute, the provider's
 * progress notifications drive onPickerState. That method either settles the promise with a route
 * or an error, or computes routes for points of interest and merges them into the stored
 * candidate. The same promise from pickDirections is passed through every step, and the mutable
 * currentRouteSetup is the state shared between stages and notifications.
 */
package app.directions

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerProviderError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.JalvoRioRouteSuggestionError
import dk.brarono.smartdirectionskit.models.directions_picker.route_suggestions.route_calculation.JalvoRioRouteCalculationError
import app.jalvorio.JalvoRioDirectRouteSuggestion
import app.jalvorio.PointOfInterest
import logging.Logger2

import app.actions2.GeoPoint
import app.errorhandling.ErrorHandler
import dk.brarono.handleable.exception.HandleableIOException
import app.jalvorio.PointOfInterestType
import app.jalvorio.RouteCandidate
import app.jalvorio.JalvoRioRoute
import drarera.DrareRa

/**
 * Each pick is settled through the promise it was given, not through return values; pickRoute and
 * onPickerState wait on results with waitForResult.
 */
class JalvoRioPickerComponent(
    val routeProvider: DrareRa?,
    val errorHandler: ErrorHandler,
) : Component(), JalvoRioPicker {

    /**
     * Candidate shared between stages: written only after a successful initial stage, read by the
     * current stage, and extended in place when points of interest get routes.
     */
    var currentRouteSetup: RouteCandidate? = null
    val logTag = "[JalvoRio] [JalvoRioPickerComponent] "

    override fun pickDirections(
        startingPoint: GeoPoint,
        destination: GeoPoint,
        pointOfInterestType: PointOfInterestType,
        jalvoRioPickerProvider: JalvoRioPickerProvider,
        routeSetup: JalvoRioPickerStage
    ): Promise<JalvoRioRoute, JalvoRioPickerError, Unit> =
        Promise<JalvoRioRoute, JalvoRioPickerError, Unit>().also {
            // The promise is created here and passed down unchanged; pickRoute, or later
            // onPickerState, settles it.
            async { pickRoute(routeSetup, jalvoRioPickerProvider, startingPoint, destination, pointOfInterestType, it) }
        }

    /**
     * The picker's work for one stage. initial asks for route suggestions (the provider shows
     * them); current reuses the candidate of the last successful initial stage, and without one
     * nothing is requested.
     */
    fun pickRoute(
        routeSetup: JalvoRioPickerStage,
        pickerProvider: JalvoRioPickerProvider,
        startingPoint: GeoPoint,
        destination: GeoPoint,
        pointOfInterestType: PointOfInterestType,
        response: Promise<JalvoRioRoute, JalvoRioPickerError, Unit>
    ) {
        when (routeSetup) {
            JalvoRioPickerStage.initial -> {
                Logger2.log(logTag + "route: initial")
                // The provider is told it is loading before the request below is waited on.
                pickerProvider.onLoading()
                // waitForResult may give null; a null result or a null value sends control to the
                // error path below.
                val result = routeProvider!!.drareRa(startingPoint, destination, pointOfInterestType).waitForResult()
                val routeCandidate = result?.value
                if (routeCandidate == null) {
                    Logger2.log(logTag + "route: initial: error")
                    // A calculation error that wraps an API failure becomes the suggestion-level
                    // apiError. A points-of-interest error is kept; any other non-calculation
                    // error, or a missing one, becomes unknown marked unhandled.
                    var error: JalvoRioRouteSuggestionError = result?.error ?: JalvoRioRouteSuggestionError.unknown.also { it.isHandled = false }
                    // For example, a routeCalculationError wrapping an apiError whose
                    // HandleableIOException is already handled becomes a handled apiError. It then
                    // skips the error handler and ends as a handled restartFlow. The cast requires
                    // the wrapped error to be a HandleableIOException.
                    if (error is JalvoRioRouteSuggestionError.routeCalculationError) {
                        val calculationError = error.error
                        if (calculationError is JalvoRioRouteCalculationError.apiError) {
                            val apiError = calculationError.error as HandleableIOException
                            error = JalvoRioRouteSuggestionError.apiError
                            error.isHandled = apiError.isHandled
                            error.code = apiError.code
                            error.errorMessage = apiError.errorMessage
                        }
                    } else if (result?.error != null && error !is JalvoRioRouteSuggestionError.pointsOfInterestError) {
                        error = JalvoRioRouteSuggestionError.unknown.also { it.isHandled = false }
                    }
                    // Only errors not yet marked handled go to the error handler.
                    if (!error.isHandled) {
                        errorHandler.handle(error)
                    }
                    // A calculation failure gives routeUnavailable, an API failure restartFlow
                    // (returned directly, handled), anything else cancelled.
                    val pickerError: JalvoRioPickerError = when (error) {
                        is JalvoRioRouteSuggestionError.routeCalculationError -> JalvoRioPickerError.routeUnavailable
                        is JalvoRioRouteSuggestionError.pointsOfInterestError -> {
                            // When points of interest fail, a direct route without a stop is
                            // requested, using only the start and the destination.
                            val routeResult = routeProvider.directRouteSuggestion(startingPoint, destination).waitForResult()
                            val route = routeResult?.value
                            if (route != null) {
                                // The provider is asked to confirm the direct route; its answer,
                                // not routeResult, decides how the pick ends.
                                val result2 = pickerProvider.loadSuggestions(JalvoRioDirectRouteSuggestion(route, pointOfInterestType, startingPoint, destination)).waitForResult()
                                val directRouteSuggestion = result2?.value
                                if (directRouteSuggestion == null) {
                                    when (result2?.error) {
                                        JalvoRioPickerProviderError.restartFlow -> response.returnError(JalvoRioPickerError.restartFlow.also { it.isHandled = true })
                                        // A confirmation with neither a value nor an error is a
                                        // handled cancellation.
                                        else -> response.returnError(JalvoRioPickerError.cancelled.also { it.isHandled = true })
                                    }
                                } else {
                                    // The route takes its start and destination from the
                                    // provider's confirmed suggestion, which may differ from the
                                    // caller's, and has no point of interest.
                                    response.returnValue(JalvoRioRoute(directRouteSuggestion.startingPoint, null, directRouteSuggestion.destination))
                                }
                                // Returning here keeps the returnError at the end of the initial
                                // branch from settling the promise a second time.
                                return
                            }
                            // A failed direct route gets the same treatment as a failed
                            // suggestion.
                            val error3 = routeResult?.error ?: JalvoRioRouteSuggestionError.unknown.also { it.isHandled = false }
                            if (!error3.isHandled) {
                                errorHandler.handle(error3)
                            }
                            // This value becomes pickerError; for example, a handled
                            // routeCalculationError from the direct route gives routeUnavailable
                            // without calling the error handler.
                            if (error3 is JalvoRioRouteSuggestionError.routeCalculationError) JalvoRioPickerError.routeUnavailable else JalvoRioPickerError.cancelled
                        }
                        is JalvoRioRouteSuggestionError.apiError -> {
                            response.returnError(JalvoRioPickerError.restartFlow.also { it.isHandled = true })
                            return
                        }
                        else -> JalvoRioPickerError.cancelled
                    }
                    // replace is called on error, the first suggestion error, even when
                    // pickerError came from the direct-route failure.
                    response.returnError(error.replace(pickerError))
                    // Returning leaves currentRouteSetup unchanged, so a later current stage keeps
                    // using the previous candidate, if there is one.
                    return
                }
                Logger2.log(logTag + "route: initial: value")
                // Stored before requestRoute so that a later current stage can reuse it.
                currentRouteSetup = routeCandidate
                requestRoute(startingPoint, destination, pickerProvider, JalvoRioPickerStage.initial, routeCandidate, response)
            }
            JalvoRioPickerStage.current -> {
                Logger2.log(logTag + "route: current")
                // currentRouteSetup is set only by a successful initial stage, so without one this
                // branch neither calls the provider nor settles response.
                currentRouteSetup?.let {
                    requestRoute(startingPoint, destination, pickerProvider, JalvoRioPickerStage.current, it, response)
                }
            }
        }
    }

    /**
     * One progress notification of the provider: its failure ends the pick as cancelled or
     * restartFlow; a suggested route ends it with that route; points without routes get routes,
     * which are cached in the current candidate and handed to the provider.
     */
    fun onPickerState(
        pickerState: PickerState,
        response: Promise<JalvoRioRoute, JalvoRioPickerError, Unit>,
        startingPoint: GeoPoint,
        destination: GeoPoint,
        jalvoRioPickerProvider: JalvoRioPickerProvider
    ) {
        when (pickerState) {
            is PickerState.Error -> {
                Logger2.log(logTag + "selectRoute: error")
                // Provider errors other than cancelled and restartFlow leave the promise unsettled
                // here.
                when (pickerState.error) {
                    is JalvoRioPickerProviderError.cancelled -> response.returnError(JalvoRioPickerError.cancelled.also { it.isHandled = true })
                    is JalvoRioPickerProviderError.restartFlow -> response.returnError(JalvoRioPickerError.restartFlow.also { it.isHandled = true })
                    else -> {}
                }
            }
            is PickerState.RouteSuggested -> {
                // A null suggestion still resolves the promise, with no point of interest on the
                // route.
                Logger2.log(logTag + "selectRoute: routeSuggestion")
                // The route goes from the caller's start through the suggestion's point to the
                // destination.
                response.returnValue(JalvoRioRoute(startingPoint, pickerState.route?.pointOfInterest, destination))
            }
            is PickerState.PointsOfInterestLoaded -> {
                Logger2.log(logTag + "selectRoute: pointsOfInterest")
                // Routes are computed for the points that still lack one, with the selected point
                // passed along.
                val route = routeProvider!!.drareRaForPointsOfInterest(startingPoint, destination, pickerState.pointsOfInterest, pickerState.selectedPointOfInterest).waitForResult()
                val list = route?.value
                if (list == null) {
                    // This branch never settles response.
                    val error = route?.error
                    // No list and no error is shown as the shared cancelled error; only an
                    // unhandled error is shown, and only then is the provider dismissed.
                    if (error == null) {
                        errorHandler.showError(JalvoRioPickerError.cancelled.also { it.isHandled = true }).waitForResult()
                    } else if (!error.isHandled) {
                        errorHandler.showError(error).waitForResult()
                        jalvoRioPickerProvider.onDismissed()
                    }
                } else {
                    Logger2.log(logTag + "addRouteSuggestionToCachedData")
                    // New suggestions are appended to primary, and their points are removed from
                    // alternates. For example, alternates [A, B] with a new suggestion for A leave
                    // [B]. If alternates is not a MutableList at runtime, only primary changes.
                    currentRouteSetup?.let { setup ->
                        setup.suggestions.primary.addAll(list)
                        list.forEach { suggestion ->
                            (setup.suggestions.alternates as? MutableList<PointOfInterest>)?.removeAll(RouteSuggestionMapper(suggestion))
                        }
                    }
                    // The provider is notified even when no candidate is stored and nothing was
                    // cached.
                    jalvoRioPickerProvider.onRoutesUpdated(list)
                }
            }
        }
    }

    fun requestRoute(
        startingPoint: GeoPoint,
        destination: GeoPoint,
        jalvoRioPickerProvider: JalvoRioPickerProvider,
        routeSetup: JalvoRioPickerStage,
        route: RouteCandidate,
        promise: Promise<JalvoRioRoute, JalvoRioPickerError, Unit>,
    ) {
        // Only the notifications of the provider's promise are observed, each handled on executor.
        // Its final value or error is not read, so the pick is settled only by onPickerState.
        jalvoRioPickerProvider.createRoute(route, routeSetup).onNotification(executor) { pickerState ->
            onPickerState(pickerState, promise, startingPoint, destination, jalvoRioPickerProvider)
        }
    }


}
