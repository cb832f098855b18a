/*
 * Immutable snapshot of a location component's mode, its observer count and its provider count.
 */
package dk.brarono.okbilistkit.components.models.location

data class LocationComponentDiagnostics (
    val internalMode: LocationComponent.Mode,
    val numberOfLocationObservers: Int,
    val numberOfLocationProviders: Int
)
