package app.di

import app.data.LocationMessagesStore

interface IUserProfileCache

/**
 * The cache of the user's profile. Nothing reads it yet.
 */
class UserProfileCache(
    settingsCache: LocationMessagesStore
) : IUserProfileCache
