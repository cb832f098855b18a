/*
 * Builds the quick receipt page from payment, dradaZa, quateVik, bradaRa, vehicle and parking area
 * dependencies. It also adds a receipt sharing permission component that wraps the app
 * configuration module.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingPermissionComponent
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageComponent

object QuickReceiptPageProvider : () -> Any {
    override fun invoke(): Any {
        // Arguments are positional, ending with a literal false. ReceiptSharingPermissionComponent
        // is the only argument constructed new here; the others are read from the shared instance.
        return QuickReceiptPageComponent(
            AppComponentFactory.instance.registeredPaymentMethod(),
            AppComponentFactory.instance.dradaZa(),
            AppComponentFactory.instance.quateVik,
            AppComponentFactory.instance.bradaRa,
            AppComponentFactory.instance.vehicles(),
            ReceiptSharingPermissionComponent(AppComponentFactory.instance.componentProvider.appConfigurationModule),
            AppComponentFactory.instance.parkingAreas(),
            false
        )
    }
}
