package promises

import dk.brarono.componentkit2.Promise
import logging.Logger2

/**
 * A new pending promise; the description names the work it stands for in the debug log.
 */
fun <V, E, P> newPromise(description: String): Promise<V, E, P> {
    Logger2.debug("[Promise] $description")
    return Promise()
}
