package dk.brarono.evchargingkit.models.stations

import dk.brarono.componentkit2.Promise
import logging.Logger2

/**
 * A new pending promise; the message names it in the log when it is made.
 */
fun <V, E, P> createLoggedPromise(message: String): Promise<V, E, P> {
    Logger2.debug(message)
    return Promise()
}
