/*
 * Contract for starting user creation. It resolves to a CardState or fails with a UserError. A
 * null address or validation component turns the matching follow-up step off for that call.
 */
package dk.brarono.okbilistkit.components.models.user.create

import app.cardstate.CardState
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserError
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypesComponentInterface
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponentInterface
import dk.brarono.okbilistkit.entities.user.LoginReason

interface CreateUserComponentInterface {
    fun create(email: String, loginReason: LoginReason, loginTypeComponent: LoginTypesComponentInterface, userAddressComponent: UserAddressComponentInterface?, userValidationComponent: UserValidationComponentInterface?): Promise<CardState, UserError, Unit>
}
