package dk.brarono.okarrivalkit.publics

import java.io.IOException
import app.actions2.LocationData
import app.actions2.LocationMessageRequest
import app.util.date.ObservableStream

/**
 * Defines the methods needed for the ArrivalComponent to function properly
 */
interface ArrivalLocationProviderProtocol {

    /**
     * Two location feeds of differing granularity; both fail with IOException, unlike the
     * component streams.
     */
    val locationObserverInstantStream: ObservableStream<LocationMessageRequest, IOException, LocationData>

    val locationObserverHalfKilometerStream: ObservableStream<LocationMessageRequest, IOException, LocationData>
}
