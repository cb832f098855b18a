/*
 * Sealed Exception hierarchy with two data-free singleton cases, idleTimeExceeded and cancelled.
 */
package dk.brarono.smartdirectionskit.models.navigation

sealed class JalvoRioNavigationProviderError : Exception() {
    object idleTimeExceeded : JalvoRioNavigationProviderError()
    object cancelled : JalvoRioNavigationProviderError()
}
