/*
 * Contract for reporting a newly added favorite location; the returned promise fails with an
 * add-request error.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AddFavoriteLocationRequestError

interface AddFavoriteLocationComponentServiceProviderInterface {
    fun addedFavoriteLocation(addResult: AddFavoriteLocationResponse): Promise<Void, AddFavoriteLocationRequestError, Unit>
}
