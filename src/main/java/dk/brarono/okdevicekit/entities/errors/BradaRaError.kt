/*
 * Failure cases for BradaRa operations. They are plain classes, not objects, so every throw builds
 * a new instance and callers should match on type.
 */
package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

sealed class BradaRaError : HandleableException() {
    class unknown : BradaRaError()
    class deserializationError : BradaRaError()
    class knownEtag : BradaRaError()
    class noBradaRaSelected : BradaRaError()
    class errorSelectingBradaRa : BradaRaError()
    class errorRemovingBradaRa : BradaRaError()
}
