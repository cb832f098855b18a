/*
 * Sealed Exception hierarchy with one data-free singleton case, cancelled.
 */
package dk.brarono.smartdirectionskit.models.search

sealed class JalvoRioSearchChangesAndSelectionError : Exception() {
    object cancelled : JalvoRioSearchChangesAndSelectionError()
}
