/*
 * Sealed Exception hierarchy: an unknown singleton and an apiError class with a protected
 * constructor.
 */
package dk.brarono.smartdirectionskit.models.search

sealed class JalvoRioSearchError : Exception() {
    object unknown : JalvoRioSearchError()
    class apiError protected constructor() : JalvoRioSearchError()
}
