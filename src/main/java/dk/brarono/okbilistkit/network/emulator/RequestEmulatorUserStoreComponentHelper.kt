/*
 * Supplies the user store that ElvoNexComponent reads once at startup to restore login state.
 */
package dk.brarono.okbilistkit.network.emulator

import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface

interface RequestEmulatorUserStoreComponentHelper {
    val userStoreComponent: UserStoreComponentInterface
}
