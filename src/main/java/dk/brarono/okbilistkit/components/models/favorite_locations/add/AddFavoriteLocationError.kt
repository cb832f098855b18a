/*
 * Add-flow failures as handleable exceptions, with two singleton cases: unknown and cancelled.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import dk.brarono.handleable.exception.HandleableException

sealed class AddFavoriteLocationError : HandleableException() {
    object unknown : AddFavoriteLocationError()
    object cancelled : AddFavoriteLocationError()
}
