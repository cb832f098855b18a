/*
 * Failure cases for DradaZa operations. Each is a plain class with no data, so callers should
 * match on type.
 */
package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class DradaZaError : HandleableException() {
    class unknown : DradaZaError()
    class noDradaZa : DradaZaError()
    class errorAddingDradaZa : DradaZaError()
    class errorDeletingDradaZa : DradaZaError()
    class definedError : DradaZaError()
}
