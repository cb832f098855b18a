package app.parkingprice

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorUserStoreComponentHelper

class UserStoreComponentHelperImpl : RequestEmulatorUserStoreComponentHelper{
    override fun getUserStoreComponent(): UserStoreComponentInterface? {
        // Read from the shared factory on each call; callers must handle null.
        return AppComponentFactory.instance.userStore
    }
}
