package dk.brarono.okbilistkit.components.models.user

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation

/**
 * Asks for the credentials of a user who logs in for the first time.
 */
interface UserFirstLoginProviderInterface {
    fun userFirstLogin(currentEmail: String, additionalLoginTypeInformation: AdditionalLoginTypeInformation?): Promise<UserPasswordProviderResult, Exception, Unit>
}
