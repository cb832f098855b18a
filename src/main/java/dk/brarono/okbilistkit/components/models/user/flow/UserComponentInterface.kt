/*
 * Contract for getting a LocalUser that meets the requested address and validation needs, failing
 * with a general Exception.
 */
package dk.brarono.okbilistkit.components.models.user.flow

import app.cardstate.LocalUser
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LoginReason

interface UserComponentInterface {
    fun user(requireAddress: Boolean, requireValidation: Boolean, loginReason: LoginReason): Promise<LocalUser, Exception, Unit>
}
