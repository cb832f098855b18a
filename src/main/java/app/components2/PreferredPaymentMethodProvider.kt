package app.components2

import core.ComponentProvider

import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent

object PreferredPaymentMethodProvider : () -> Any {
    override fun invoke(): Any {
        // Takes the payment method from core.ComponentProvider, not from AppComponentFactory.
        return PreferredPaymentMethodComponent(ComponentProvider.instance.registeredPaymentMethod())
    }
}
