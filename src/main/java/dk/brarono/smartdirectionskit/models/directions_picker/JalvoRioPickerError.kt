/*
 * Exception singletons a directions picker can fail with: cancelled, restart of the flow, or no
 * route available.
 */
package dk.brarono.smartdirectionskit.models.directions_picker

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioPickerError : HandleableException() {
    object cancelled : JalvoRioPickerError()
    object restartFlow : JalvoRioPickerError()
    object routeUnavailable : JalvoRioPickerError()
}
