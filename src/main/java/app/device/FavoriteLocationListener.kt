/*
 * Notified with a Device when a favorite location is added; completes with Void or
 * AddFavoriteLocationRequestError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError

interface FavoriteLocationListener {
    fun addedFavoriteLocation(favoriteLocation: Device): Promise<Void, AddFavoriteLocationRequestError, Unit>
}
