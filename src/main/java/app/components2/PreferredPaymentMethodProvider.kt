/*
 * Builds the preferred payment method component around the registered payment method, obtained
 * from ComponentProvider's instance rather than from AppComponentFactory.
 */
package app.components2

import app.di.AppComponentFactory
import app.di.ComponentProvider

import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent

object PreferredPaymentMethodProvider : () -> Any {
    override fun invoke(): Any {
        return PreferredPaymentMethodComponent(ComponentProvider.instance.registeredPaymentMethod())
    }
}
