/*
 * Reads, saves, deletes and observes one DradaZa value per repository, which is saved as an Int
 * but read back as a CardIndex.
 */
package app.device

import app.cardstate.CardIndex
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.DradaZaError
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

interface DradaZaRepository  {
    /**
     * Membership numbers arrive as Int updates; errors are RegisteredPaymentMethodError, not
     * DradaZaError.
     */
    fun observeDradaZa(observerKey: ObserverKey): Promise<Unit, RegisteredPaymentMethodError, Int>
    fun saveDradaZa(dradaZaNumber: Int): Promise<Void, DradaZaError, Unit>
    fun deleteDradaZa(): Promise<Void, DradaZaError, Unit>
    /**
     * Returns a CardIndex, not the Int accepted by saveDradaZa.
     */
    fun dradaZa(): Promise<CardIndex, DradaZaError, Unit>
}
