/*
 * Declares the BradaRa operations on a device: select one by id, remove it, read its id, and find
 * it, which delivers the id as a notification.
 */
package bradara

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import app.util.date.ObserverKey

interface BradaRaProtocol {

    fun selectBradaRa(bradaRaId: Int): Promise<Unit, BradaRaError, Unit>

    fun findBradaRa(key: ObserverKey): Promise<Unit, BradaRaError, Int>

    fun removeBradaRa(): Promise<Unit, BradaRaError, Unit>

    fun getBradaRaId(): Promise<Int, BradaRaError, Unit>
}
