/*
 * Gives the request emulator the app's user store by forwarding to the shared component factory
 * instead of holding a store of its own.
 */
package app.parkingprice

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorUserStoreComponentHelper

class UserStoreComponentHelperImpl : RequestEmulatorUserStoreComponentHelper{
    /**
     * Read from the shared factory on each call.
     */
    override val userStoreComponent: UserStoreComponentInterface
        get() = AppComponentFactory.instance.userStore
}
