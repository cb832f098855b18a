/*
 * Each call builds an EVChargingDialogComponent from a false flag, the registered payment method
 * and the EV charging component.
 */
package app.components2

import app.di.AppComponentFactory
import app.evcharging.EVChargingDialogComponent

object EVChargingDialogProvider : () -> Any {
    override fun invoke(): Any {
        return EVChargingDialogComponent(
            false,
            AppComponentFactory.instance.registeredPaymentMethod(),
            AppComponentFactory.instance.evChargingComponent()
        )
    }
}
