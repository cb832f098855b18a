package app.di

import app.data.LocationMessagesStore

interface FuelPriceCacheComponentInterface

/**
 * The cache of fuel prices. Nothing reads it yet.
 */
class FuelPriceCacheComponent(
    settingsCache: LocationMessagesStore
) : FuelPriceCacheComponentInterface
