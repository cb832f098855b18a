/*
 * Relays the product location status stream as NearbyServices values on its own stream and hands
 * button presses to multiple station selection. Nothing is relayed until configure subscribes
 * under observerKey; tearDown cancels that same subscription and resets the stream to atNothing.
 */
package shape.dk.okbil.pages.find.nearby_services

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.arrival.ProductArrivalStatus
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import shape.dk.okbil.pages.multiplestations.MultipleStationSelectionComponentProtocol
import app.util.date.ObserverKey
import streams.ValueStream

class NearbyServicesComponent(
    private val productLocationStatusComponent: ProductLocationStatusComponentInterface,
    private val multipleStationSelectionComponent: MultipleStationSelectionComponentProtocol
) : NearbyServicesComponentProtocol, Component() {
    override fun configure() {
        async {
            productLocationStatusComponent.stream.on(observerKey).onNotification(executor) { arrivalStatus ->
                stream(NearbyServices(arrivalStatus))
            }
        }
    }

    /**
     * Starts at atNothing with empty lists, so subscribers see an empty icon set until the first
     * status arrives.
     */
    override val stream: ValueStream<ObserverKey, Exception, NearbyServices> = ValueStream(
        ::async,
        NearbyServices(ProductArrivalStatus.atNothing(listOf(), listOf()))
    )

    private val observerKey = ObserverKey()

    override fun onNearbyServicesPressed(nearbyServices: NearbyServices) = multipleStationSelectionComponent.handle(nearbyServices.productArrivalStatus)

    override fun tearDown() {
        async {
            productLocationStatusComponent.stream.cancelObserver(observerKey)
            // Publishing atNothing after unsubscribing leaves observers with no facilities rather
            // than the last stale status.
            stream(NearbyServices(ProductArrivalStatus.atNothing(listOf(), listOf())))
        }
    }
}
