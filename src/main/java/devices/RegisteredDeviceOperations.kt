/*
 * Add, delete and update calls for a payment card. Each takes a card that may be null and answers
 * through a promise that can fail with a registered payment method error.
 */
package devices

import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

interface RegisteredDeviceOperations {
    fun added(registeredDevice: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun delete(registeredDevice: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit>
    fun update(registeredDevice: PaymentCard2?): Promise<Void, RegisteredPaymentMethodError, Unit>
}
