/*
 * Adapts the location component to the arrival kit's location provider interface by exposing its
 * two location streams directly.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.okarrivalkit.publics.ArrivalLocationProviderProtocol
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import java.io.IOException
import app.util.date.ObservableStream

class AppArrivalLocationProviderComponent(locationComponent: LocationComponentInterface) : ArrivalLocationProviderProtocol {

    /**
     * Both streams are read once, at construction, from the given location component.
     */
    override val locationObserverHalfKilometerStream: ObservableStream<LocationMessageRequest, IOException, LocationData> =
        locationComponent.locationObserverHalfKilometerStream

    override val locationObserverInstantStream: ObservableStream<LocationMessageRequest, IOException, LocationData> =
        locationComponent.locationObserverInstantStream

}
