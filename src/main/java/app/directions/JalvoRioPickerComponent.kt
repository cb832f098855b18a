package app.directions

import app.callbacks3.ComponentConsumer
import dk.brarono.componentkit2.functions.Consumer

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.messages.MessagesRoutePerformer
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerError
import dk.brarono.smartdirectionskit.models.directions_picker.JalvoRioPickerStage

import app.actions2.GeoPoint
import app.errorhandling.ErrorHandler
import app.jalvorio.PointOfInterestType
import app.jalvorio.RouteCandidate
import app.jalvorio.JalvoRioRoute
import drarera.DrareRa

class JalvoRioPickerComponent(
    val routeProvider: DrareRa?,
    val errorHandler: ErrorHandler,
) : Component(), JalvoRioPicker {

    var currentRouteSetup: RouteCandidate? = null
    val logTag = "[JalvoRio] [JalvoRioPickerComponent] "

    /**
     * Returns the promise immediately; the performer runs via async and settles it later.
     */
    override fun pickDirections(
        startingPoint: GeoPoint,
        destination: GeoPoint,
        pointOfInterestType: PointOfInterestType,
        jalvoRioPickerProvider: JalvoRioPickerProvider,
        routeSetup: JalvoRioPickerStage
    ): Promise<JalvoRioRoute, JalvoRioPickerError, Unit> =
        Promise<JalvoRioRoute, JalvoRioPickerError, Unit>().also {
            // The returned promise goes to the performer, together with this component; nothing in
            // this method resolves it.
            async(
                MessagesRoutePerformer(
                    routeSetup,
                    this,
                    jalvoRioPickerProvider,
                    startingPoint,
                    destination,
                    pointOfInterestType,
                    it
                )
            )
        }

    /**
     * The caller's promise and endpoints are passed on to a ComponentConsumer, which handles the
     * route's notifications.
     */
    fun requestRoute(
        startingPoint: GeoPoint,
        destination: GeoPoint,
        jalvoRioPickerProvider: JalvoRioPickerProvider,
        routeSetup: JalvoRioPickerStage,
        route: RouteCandidate,
        promise: Promise<JalvoRioRoute, JalvoRioPickerError, Unit>,
    ) {
        // Only notifications are observed, and they are delivered on this component's executor.
        // ComponentConsumer is a raw Consumer in Java; it takes each PickerState notification.
        @Suppress("UNCHECKED_CAST")
        val consumer = ComponentConsumer(
            this, promise, startingPoint, destination, jalvoRioPickerProvider
        ) as Consumer<PickerState>
        jalvoRioPickerProvider.createRoute(route, routeSetup).onNotification(
            executor,
            consumer
        )
    }


}
