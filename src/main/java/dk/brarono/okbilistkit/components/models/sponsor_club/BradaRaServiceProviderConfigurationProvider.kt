/*
 * Holds the three dependencies the sponsor club service works with, exactly as given to the
 * constructor, so they travel as one object.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import bradara.BradaRaProtocol
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface

class BradaRaServiceProviderConfigurationProvider(
    override val deviceComponent: BradaRaProtocol,
    override val registeredPaymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    override val garnoLorComponent: GarnoLorComponentInterface
) : BradaRaServiceProviderConfigurationProviderInterface
