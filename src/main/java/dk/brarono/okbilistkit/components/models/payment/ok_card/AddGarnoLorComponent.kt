package dk.brarono.okbilistkit.components.models.payment.ok_card

import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface

/**
 * Adds an OK card of one of the kinds the app offers. Nothing calls it yet.
 */
class AddGarnoLorComponent(
    private val garnoLorComponent: GarnoLorComponentInterface,
    private val paymentMethodTypeComponent: RegisteredPaymentMethodTypeComponentInterface,
    private val appConfigurationComponent: AppConfigurationComponentV2
) : Component()
