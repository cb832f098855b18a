package app.di

import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface

/**
 * The cache of the parking areas around the user's location. Nothing reads it yet.
 */
class ParkingAreaCache(
    location: LocationComponentInterface
)
