/*
 * Adds helpers outside the data class: a factory for sample locations and a LatLng view for Google
 * Maps. @file:JvmName keeps EVChargingLocationKt as the class name that Java sees.
 */
@file:JvmName("EVChargingLocationKt")

package dk.brarono.evchargingkit.entities

import com.google.android.gms.maps.model.LatLng
import java.util.UUID

/**
 * Each call builds a location with a new random UUID identifier and fixed coordinates, so each
 * result has a distinct cacheKey. Unlike the constructor, hasReceivedConnectorStatuses defaults to
 * true here.
 */
fun EVChargingLocation.Companion.create(speed: EVChargingPlugSpeed = EVChargingPlugSpeed.normal,
                                        outOfOrder: Boolean? = null,
                                        hasAvailableConnectors: Boolean? = null,
                                        hasReceivedConnectorStatuses: Boolean = true
) =
        EVChargingLocation(EVIdentifier(UUID.randomUUID().toString()),
                latitude = 55.6563,
                longitude = 12.6036,
                outOfOrder = outOfOrder,
                hasAvailableConnectors = hasAvailableConnectors,
                hasReceivedConnectorStatuses = hasReceivedConnectorStatuses,
                chargingSpeed = speed
        )

/**
 * Creates a new LatLng from the stored coordinates on each access.
 */
val EVChargingLocation.latLng get() = LatLng(latitude, longitude)
