/*
 * Exposes an arrival status as a value stream of ProductArrivalStatus plus a diagnostics promise
 * that resolves to a status.
 */
package dk.brarono.okbilistkit.components.models.arrival

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey as StreamMarker
import streams.ValueStream

import java.io.IOException

interface ProductLocationStatusComponentInterface {
    val diagnostics: Promise<ProductArrivalStatus, IOException?, Void?>
    val stream: ValueStream<StreamMarker?, Exception?, ProductArrivalStatus>
}
