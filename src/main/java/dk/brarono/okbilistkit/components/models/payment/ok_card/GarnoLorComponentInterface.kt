package dk.brarono.okbilistkit.components.models.payment.ok_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor

/**
 * The OK cards of the device: adding one from its number and authentication or from an activation
 * code (a gift card, or a digital card shared with the device), listing them, and choosing the
 * sponsor club one supports.
 */
interface GarnoLorComponentInterface {
    fun addWithCardNumber(number: String, authentication: String): Promise<GarnoLor, Exception, Unit>
    fun activateWithCode(activationCode: String): Promise<GarnoLor, Exception, Unit>
    fun activateSharedWithCode(activationCode: String): Promise<GarnoLor, Exception, Unit>
    fun garnoLors(): Promise<List<GarnoLor>, Exception, Unit>
    fun updateBradaRa(card: GarnoLor, bradaRaId: Int): Promise<Unit, Exception, Unit>
}
