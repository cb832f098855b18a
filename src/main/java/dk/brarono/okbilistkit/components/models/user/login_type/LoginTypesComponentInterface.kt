/*
 * Contract for building a login-type component for a given login reason, delivered asynchronously
 * through a Promise.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LoginReason

interface LoginTypesComponentInterface {
    fun createLoginTypeComponent(loginReason: LoginReason): Promise<LoginTypeComponentInterface, Exception, Unit>
}
