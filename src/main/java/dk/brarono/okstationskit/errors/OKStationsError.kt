/*
 * Error cases for this kit: an API-reported request error carried along as a value, or a catch-all
 * with no details.
 */
package dk.brarono.okstationskit.errors

import dk.brarono.handleable.exception.HandleableException
import dk.brarono.okstationskit.models.api.OKStationsRequestError

sealed class OKStationsError : HandleableException() {
    class definedAPIError(val error: OKStationsRequestError) : OKStationsError()
    object undefinedError : OKStationsError()
}
