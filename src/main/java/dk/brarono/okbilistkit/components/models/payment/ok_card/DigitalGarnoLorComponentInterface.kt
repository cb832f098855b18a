package dk.brarono.okbilistkit.components.models.payment.ok_card

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor

/**
 * Digital OK cards (fleet cards shared with the device), activated with the code of a link or
 * typed in.
 */
interface DigitalGarnoLorComponentInterface {
    fun handleActivationCode(activationCode: String): Promise<GarnoLor, Exception, Unit>

    /**
     * Like handleActivationCode, and a failure is shown to the user.
     */
    fun activateCard(activationCode: String): Promise<GarnoLor, Exception, Unit>
}
