/*
 * Returns a new ContextComponent filled with eight members read from AppComponentFactory, from
 * registeredPaymentMethodType through vehicles, in the constructor's positional order.
 */
package app.di

import app.context.ContextComponent

object BradaRaSelectionProvider : () -> ContextComponent {
    override fun invoke(): ContextComponent {
        val component = AppComponentFactory
        return ContextComponent(
            component.registeredPaymentMethodType,
            component.dradaZa,
            component.appConfigurationModule,
            component.receiptCache,
            component.quateVik,
            component.userStore,
            component.messagesPermission,
            component.vehicles
        )
    }
}
