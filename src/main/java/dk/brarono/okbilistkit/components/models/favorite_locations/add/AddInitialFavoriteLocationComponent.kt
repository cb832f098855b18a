/*
 * Keeps two persisted yes/no flags: whether the notification prompt has been shown, and whether
 * favourite-location notifications are enabled. Reads come back as promises. Writes return
 * nothing. Each read and write runs inside the component's async block.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.FavoriteLocationsError
import preferences.PreferenceStore

class AddInitialFavoriteLocationComponent : Component(), AddInitialFavoriteLocationComponentInterface {
    /**
     * These are the preference-store keys. Renaming either string strands the values already
     * stored, so that flag reads back as false again.
     */
    private val hasShownNotificationPromptKey: String = "has_shown_notification_prompt_key"
    private val enabledFavoriteLocationNotificationsKey: String = "enabled_favorite_locations_notification_key"

    // Both flags are persisted in the preference store, not held in memory
    private var hasShownNotification: Boolean
        get() = PreferenceStore.getBoolean(hasShownNotificationPromptKey, false)
        set(value) {
            PreferenceStore.putBoolean(hasShownNotificationPromptKey, value)
        }

    /**
     * Both getters fall back to false when nothing is stored, so a fresh install reports the
     * prompt unseen and notifications disabled.
     */
    private var favoriteLocationNotificationsEnabled: Boolean
        get() = PreferenceStore.getBoolean(enabledFavoriteLocationNotificationsKey, false)
        set(value) {
            PreferenceStore.putBoolean(enabledFavoriteLocationNotificationsKey, value)
        }

    override fun hasShownNotificationPrompt(): Promise<Boolean, FavoriteLocationsError, Unit> {
        val promise = Promise<Boolean, FavoriteLocationsError, Unit>()
        // The promise is filled from inside the async block and only ever with a value, so this
        // code never raises a FavoriteLocationsError.
        async { promise.returnValue(hasShownNotification) }
        return promise
    }

    override fun didShowNotificationPrompt() {
        // Only ever sets the flag to true; nothing here resets it.
        async { hasShownNotification = true }
    }

    override fun enabledFavoriteLocationNotifications(enabled: Boolean) {
        // No promise is returned, so the caller gets no completion signal for this write.
        async { favoriteLocationNotificationsEnabled = enabled }
    }

    override fun hasEnabledFavoriteLocationNotifications(): Promise<Boolean, FavoriteLocationsError, Unit> {
        val promise = Promise<Boolean, FavoriteLocationsError, Unit>()
        async { promise.returnValue(favoriteLocationNotificationsEnabled) }
        return promise
    }
}
