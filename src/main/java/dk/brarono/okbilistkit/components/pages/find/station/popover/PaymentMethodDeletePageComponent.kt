package dk.brarono.okbilistkit.components.pages.find.station.popover

import app.device.DeviceUpdater
import dk.brarono.componentkit2.Component
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface

/**
 * The page that deletes a payment method from the device: OK cards through the OK card
 * component, the others through the device's delete request. Nothing opens it yet.
 */
class PaymentMethodDeletePageComponent(
    private val garnoLorComponent: GarnoLorComponentInterface,
    private val deletePaymentMethodApiComponent: DeviceUpdater
) : Component()
