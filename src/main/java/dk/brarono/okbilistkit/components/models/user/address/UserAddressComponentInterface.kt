/*
 * Contract for collecting and registering a user's address, resolving true on success or failing
 * with a UserAddressError.
 */
package dk.brarono.okbilistkit.components.models.user.address

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.user.LoginReason

interface UserAddressComponentInterface {
    fun address(name: String, email: String, isExistingUser: Boolean, loginReason: LoginReason): Promise<Boolean, UserAddressError, Unit>
}
