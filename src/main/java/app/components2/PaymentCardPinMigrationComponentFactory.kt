/*
 * Creates the pin migration component from the registered payment method, the pin storage and
 * paymentMethodsWithStoredPin, all read from AppComponentFactory.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.PaymentCardPinMigrationComponent

object PaymentCardPinMigrationComponentFactory : () -> Any {
    override fun invoke(): Any {
        return PaymentCardPinMigrationComponent(
            AppComponentFactory.instance.registeredPaymentMethod,
            AppComponentFactory.instance.pinStorage,
            AppComponentFactory.instance.paymentMethodsWithStoredPin
        )
    }
}
