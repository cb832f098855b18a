package dk.brarono.okbilistkit.components.models.payment.giftcard

import dk.brarono.componentkit2.Promise

/**
 * Gift cards, which reach the user as activation codes (links or typed in). An activation answers
 * with the amount the card holds (null when the card tells none).
 */
interface GiftCardComponentInterface {
    fun handleActivationCode(activationCode: String): Promise<GiftCardActivation, Exception, Unit>
}

class GiftCardActivation(val amount: String?)
