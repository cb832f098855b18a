/*
 * The failures the sponsor club component reports. Each one is an IOException, so it fits promises
 * whose error type is IOException.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import java.io.IOException

sealed class BradaRaComponentError : IOException() {
    class sponsorClubsUnavailable : BradaRaComponentError()
    class sponsorClubsNotAllowed : BradaRaComponentError()
    class serializationError : BradaRaComponentError()
    class deserializationError : BradaRaComponentError()
    class bradaRaNotFound : BradaRaComponentError()
}
