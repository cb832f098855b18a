/*
 * Contract for getting a password result asynchronously from the current email and optional extra
 * login-type information.
 */
package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation

interface UserPasswordProviderInterface {
    fun password(currentEmail: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?): Promise<UserPasswordProviderResult, Exception, Unit>
}
