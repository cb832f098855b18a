package app.di

import app.data.LocationMessagesStore

interface IUserPreferences

/**
 * The user's preferences. Nothing reads them yet.
 */
class UserPreferences(
    settingsCache: LocationMessagesStore
) : IUserPreferences
