package app.dradaza

import app.cardstate.CardIndex
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.DradaZaError

/**
 * Error will always be of type [DradaZaError].
 */
interface DradaZaProvider {

    /**
     * Fails with noDradaZa when the active device has no number. Other failures are
     * unknown.
     */
    fun dradaZa(): Promise<CardIndex, DradaZaError, Unit>

    fun saveDradaZa(index: Int): Promise<Void, DradaZaError, Unit>

    fun deleteDradaZa(): Promise<Void, DradaZaError, Unit>
}
