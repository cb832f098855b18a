/*
 * Exception singletons for a picker provider, covering only cancellation and a restart of the
 * flow.
 */
package dk.brarono.smartdirectionskit.models.directions_picker

import dk.brarono.handleable.exception.HandleableException

sealed class JalvoRioPickerProviderError : HandleableException() {
    object cancelled : JalvoRioPickerProviderError()
    object restartFlow : JalvoRioPickerProviderError()
}
