/*
 * Sealed HandleableException hierarchy whose only case is the invalidURL singleton.
 */
package dk.brarono.smartdirectionskit.models.navigation

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioNavigationError : HandleableException() {
    object invalidURL : JalvoRioNavigationError()
}
