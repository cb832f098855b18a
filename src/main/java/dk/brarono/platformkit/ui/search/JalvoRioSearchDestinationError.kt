/*
 * Errors for a destination search: a failed lookup that carries its search text, or cancellation.
 */
package dk.brarono.platformkit.ui.search

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioSearchDestinationError: HandleableException() {
    class destinationLookupError(val searchString: String): JalvoRioSearchDestinationError()
    object cancelled: JalvoRioSearchDestinationError()
}
