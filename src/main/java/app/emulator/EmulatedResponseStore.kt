package app.emulator

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorUserStoreComponentHelper

/**
 * Gives the request emulator the app's user store, so emulated responses follow the emulated
 * login state.
 */
class EmulatedResponseStore : RequestEmulatorUserStoreComponentHelper {
    override val userStoreComponent: UserStoreComponentInterface
        get() = AppComponentFactory.userStore
}
