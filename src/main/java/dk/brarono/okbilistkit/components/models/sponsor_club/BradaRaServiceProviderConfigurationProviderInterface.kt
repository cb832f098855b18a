package dk.brarono.okbilistkit.components.models.sponsor_club

import bradara.BradaRaProtocol
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface

/**
 * What the sponsor club service of the payment methods works with: the device's own club, the
 * registered payment methods, and the OK cards (each card keeps its own club).
 */
interface BradaRaServiceProviderConfigurationProviderInterface {
    val deviceComponent: BradaRaProtocol
    val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface
    val garnoLorComponent: GarnoLorComponentInterface
}
