/*
 * Drives a chain of blocking steps. It searches for a destination, picks a route from the start
 * point to it, hands the route to the navigator, then reacts to the next navigation event. Each
 * step waits for its promise and then calls the next method directly, so retries and restarts
 * recurse into beginFlow, selectedRoute or navigate with the same arguments. The caller's promise
 * is passed through every call and resolved with null by whichever branch ends the flow; no branch
 * here rejects it. Some ending branches call flowStatus.onCancelled first.
 */
package app.seltero

import app.actions2.GeoPoint as GeoPointComparable
import app.constants.ErrorStrings
import app.directions.JalvoRioPicker as JalvoRioRoutePickerProviding
import app.directions.JalvoRioWrapperContext
import app.errorhandling.ErrorHandler as ErrorHandlerProviding
import logging.Logger2
import app.navigation.JalvoRioAppCallbacks
import app.navigation.JalvoRioNavigationProviding
import app.search.PendingResultHolder as PendingPromiseHolding
import app.search2.DestinationSearch as DestinationSearchProviding
import app.jalvorio.PointOfInterestType
import app.jalvorio.JalvoRioRoute
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.platformkit.ui.search.JalvoRioSearchDestinationError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage
import dk.brarono.smartdirectionskit.models.navigation.NavigationFlowEvent
import dk.brarono.smartdirectionskit.models.navigation.JalvoRioNavigationError

/**
 * Encapsulates the calculation of Smart Directions routes, navigating with them and
 * restarting that whole flow on relevant errors.
 */
class JalvoRioFlowComponent(
    private val flowStatus: JalvoRioFlowStatusMutating,
    private val destinationSearch: DestinationSearchProviding,
    private val routePicker: JalvoRioRoutePickerProviding,
    private val navigator: JalvoRioNavigationProviding,
    private val errorHandler: ErrorHandlerProviding
) : Component() {
    /**
     * Prepended to every log line of this component, in the same bracketed format as
     * JalvoRioFlowStatusComponent.
     */
    val logTag = "[JalvoRio] [JalvoRioFlowComponent] "

    /**
     * Entry point and restart target of the flow. Restarts from route picking or navigation call
     * parent.reset before coming here, while the retry after a lookup error does not.
     */
    fun beginFlow(
        start: GeoPointComparable,
        poiType: PointOfInterestType,
        pendingResultHolder: PendingPromiseHolding,
        parent: JalvoRioWrapperContext,
        callbacks: JalvoRioAppCallbacks,
        promise: Promise<Unit, Exception, Unit>
    ) {

        Logger2.info("${logTag}beginJalvoRioFlow w. promise")

        // make requested type of search
        Logger2.info("${logTag}destination")
        // Blocks until the search resolves; the result is handled as nullable, so every check
        // below uses safe calls.
        val destinationResult = destinationSearch
            .searchDestination(
                pendingResultHolder, poiType
            )
            .waitForResult()

        // Neither value nor error counts as a cancellation, and a wholly null result lands here
        // too because both safe calls yield null. No return follows, but the two checks below then
        // find nothing to act on.
        if (destinationResult?.value == null && destinationResult?.error == null) {
            // promise was a success but no result received
            flowStatus.onCancelled()
            promise.returnValue(null)
        }

        destinationResult?.error?.let { e ->
            when (e) {
                JalvoRioSearchDestinationError.cancelled -> {
                    flowStatus.onCancelled()
                    promise.returnValue(null)
                }

                is JalvoRioSearchDestinationError.destinationLookupError -> {
                    // Waits until the error has been shown, so the repeated search starts only
                    // afterwards.
                    errorHandler
                        .showError(
                            e.apply {
                                // Fills the %@ placeholder with the searched text. For example,
                                // the template "No results for %@" with searchString "pharmacy"
                                // gives "No results for pharmacy", and a null template leaves
                                // errorMessage null.
                                errorMessage =
                                    ErrorStrings.destinationLookupErrorMessage?.replace("%@", this.searchString)
                            }
                        )
                        .waitForResult()
                        .value

                    // Search again for a destination after the lookup error was shown
                    beginFlow(
                        start,
                        poiType,
                        pendingResultHolder,
                        parent,
                        callbacks,
                        promise
                    )
                }
            }
        }

        destinationResult?.value?.let { destination ->

            selectedRoute(
                destination,
                start,
                poiType,
                pendingResultHolder,
                parent,
                callbacks,
                JalvoRioPickerStage.initial,
                promise
            )
        }
    }

    /**
     * Picks a route from start to destination at the given picker stage. An empty result cancels,
     * picker errors either end quietly or go back to the destination search, and a route moves on
     * to navigation.
     */
    fun selectedRoute(
        destination: GeoPointComparable,
        start: GeoPointComparable, // the same start point will be used for any new route selection
        poiType: PointOfInterestType,
        pendingResultHolder: PendingPromiseHolding,
        parent: JalvoRioWrapperContext,
        callbacks: JalvoRioAppCallbacks,
        stage: JalvoRioPickerStage,
        promise: Promise<Unit, Exception, Unit>
    ) {
        Logger2.info("${logTag}selectedRoute")
        val result = routePicker
            .pickDirections(start, destination, poiType, parent, stage)
            .waitForResult()

        // As in beginFlow, an empty picker result is treated as a cancellation and resolves the
        // promise.
        if (result?.value == null && result?.error == null) {
            flowStatus.onCancelled()
            promise.returnValue(null)
        }

        result?.error?.let {
            Logger2.info("${logTag}selectedRoute: error")
            when (it) {
                JalvoRioPickerError.cancelled -> {
                    //  specific handling for the PICKER that does not cause any error handling
                    promise.returnValue(null)
                }
                // Both errors clear the wrapper context with reset and start a fresh destination
                // search instead of picking again for the old destination.
                JalvoRioPickerError.restartFlow, JalvoRioPickerError.routeUnavailable -> {
                    parent.reset()

                    // Restart the full Smart Directions flow after receiving the error
                    beginFlow(
                        start,
                        poiType,
                        pendingResultHolder,
                        parent,
                        callbacks,
                        promise
                    )
                }
            }
        }

        result?.value?.let { value ->

            Logger2.debug("${logTag}selectedRoute: value")
            navigate(
                destination,
                value,
                start,
                poiType,
                pendingResultHolder,
                parent,
                callbacks,
                promise
            )
        }
    }

    /**
     * Hands the route to the navigator, then waits for one navigation event and dispatches on it.
     * It may call itself again with the same route, so one flow can navigate several times.
     */
    fun navigate(
        destination: GeoPointComparable,
        route: JalvoRioRoute,
        start: GeoPointComparable,
        poiType: PointOfInterestType,
        pendingResultHolder: PendingPromiseHolding,
        parent: JalvoRioWrapperContext,
        callbacks: JalvoRioAppCallbacks,
        promise: Promise<Unit, Exception, Unit>
    ) {

        Logger2.info("${logTag}navigate")

        val navigatorResult = navigator.navigate(
            route,
            callbacks
        ).waitForResult()

        // Every navigator error stops this call at the return below. Only invalidURL resolves the
        // promise, and it reports onCancelled first only when that error is marked handled.
        navigatorResult?.error?.let {
            when (it) {
                JalvoRioNavigationError.invalidURL -> {
                    if (it.isHandled) {
                        flowStatus.onCancelled()
                    }
                    promise.returnValue(null)
                }
            }
            return
        }

        // Waits on the same callbacks object that was given to the navigator, so the event belongs
        // to this navigation.
        val event = callbacks.nextNavigationEvent().waitForResult()
        if (event?.error == null) {
            // no errors, here

            event?.value?.let {
                when (it) {
                    NavigationFlowEvent.navigate -> {
                        Logger2.debug("${logTag}navigate: navigate")
                        navigate(
                            destination,
                            route,
                            start,
                            poiType,
                            pendingResultHolder,
                            parent,
                            callbacks,
                            promise
                        )
                    }
                    NavigationFlowEvent.restartFlow -> {
                        Logger2.debug("${logTag}navigate: restartFlow")

                        parent.reset()

                        // Restart the full Smart Directions flow with the give POI type after a restart event
                        beginFlow(
                            start,
                            poiType,
                            pendingResultHolder,
                            parent,
                            callbacks,
                            promise
                        )
                    }
                    // Goes back to route picking at the current stage rather than initial, keeping
                    // the same destination and start.
                    NavigationFlowEvent.changedRouteAfterAppSwitch -> {
                        Logger2.debug("${logTag}navigate: changedRouteAfterAppSwitch")

                        // Navigate to the route with the give POI type after a route change while we were in the other App
                        selectedRoute(
                            destination,
                            start,
                            poiType,
                            pendingResultHolder,
                            parent,
                            callbacks,
                            JalvoRioPickerStage.current,
                            promise
                        )
                    }
                }
                // Returns once an event has been dispatched; each branch above has already
                // continued the flow through recursion.
                return
            }
        } else {
            // An error from the event source ends the flow as a cancellation.
            flowStatus.onCancelled()
            promise.returnValue(null)
        }
    }
}
