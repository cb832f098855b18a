/*
 * Declares the two ways to start a login; both return a promise that resolves with a CardState or
 * rejects with a UserError. login starts at a credential prompt, while loginWithMagicLink needs an
 * activation step first. Passing null for the address or validation component skips that follow-up
 * step in LoginUserComponent.
 */
package dk.brarono.okbilistkit.components.models.user.login

import app.cardstate.CardState
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserError
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

interface LoginUserComponentInterface {
    fun login(additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
              email: String,
              cardName: String?,
              loginReason: LoginReason, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?, isFirstLogin: Boolean): Promise<CardState, UserError, Unit>

    //Activation

    fun loginWithMagicLink(
            additionalLoginTypeInformation: AdditionalLoginTypeInformation?,
            email: String, cardName: String?, loginReason: LoginReason,
            userAddressComponent: UserAddressComponentInterface?,
            userValidationComponent: UserValidationComponentInterface?): Promise<CardState, UserError, Unit>

}
