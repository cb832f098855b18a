/*
 * Refreshes the user and asynchronously returns the User or DeviceError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.DeviceError
import dk.brarono.okdevicekit.entities.User

interface UserProvider {
    fun refreshUser(): Promise<User, DeviceError, Unit>

}
