/*
 * Moves on from the search screen with the chosen place.
 */
package app.search

import dk.brarono.okbilistkit.entities.favorite_locations.Place

interface SearchTransitioner {
    fun transition(place: Place)
}
