/*
 * Closed set of user-flow failures thrown as HandleableException; three variants carry the
 * LocalUser lacking an address, validation or both, and three carry no data.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import app.cardstate.LocalUser

import dk.brarono.handleable.exception.HandleableException

sealed class UserError : HandleableException() {
    data class userWithoutAddress(val localUser: LocalUser) : UserError()
    data class userWithoutValidation(val localUser: LocalUser) : UserError()
    data class userWithoutAddressAndValidation(val localUser: LocalUser) : UserError()
    class cancelled : UserError()
    class validation : UserError()
    class noDeviceId : UserError()
}
