package app.di

import app.data.LocationMessagesStore

interface UserSettingsFacadeComponentInterface

/**
 * The user's settings, kept through the shared serialization component. Nothing reads them yet.
 */
class UserSettingsFacadeComponent(
    settingsCache: LocationMessagesStore
) : UserSettingsFacadeComponentInterface
