/*
 * Builds the payment method delete page from garnoLor and the delete payment method API component.
 * Both are reached through AppComponentFactory's componentProvider, not read from
 * AppComponentFactory directly.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.find.station.popover.PaymentMethodDeletePageComponent

object PaymentMethodDeleteComponentFactory : () -> Any {
    override fun invoke(): Any {
        return PaymentMethodDeletePageComponent(
            AppComponentFactory.instance.componentProvider.garnoLor,
            AppComponentFactory.instance.componentProvider.deletePaymentMethodApiComponent
        )
    }
}
