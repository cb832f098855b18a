package app.di

import app.data.LocationMessagesStore
import app.errorhandling.ErrorHandler

interface ParkingMapCacheComponentInterface

/**
 * The cache of the parking map. Nothing reads it yet.
 */
class ParkingMapCacheComponent(
    settingsCache: LocationMessagesStore,
    errorHandler: ErrorHandler
) : ParkingMapCacheComponentInterface
