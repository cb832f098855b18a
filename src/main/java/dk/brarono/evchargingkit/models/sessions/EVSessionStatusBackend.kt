/*
 * Source of session status updates; the component calls watch with the cached token and
 * invalidateCaches once its cache empties.
 */
package dk.brarono.evchargingkit.models.sessions

import dk.brarono.componentkit2.Result
import app.util.date.ObservableStream
import app.util.date.ObserverKey

interface EVSessionStatusBackend {
    val stream: ObservableStream<ObserverKey, Exception, Result<EVChargingSessionStatus, EVSessionStatusError>>
    fun watch(statusToken: String)
    fun invalidateCaches()
}
