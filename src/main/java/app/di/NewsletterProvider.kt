/*
 * Assembles a NewsletterComponent from the activity ledger, the parking client used as a
 * DeviceProvider, a dialog provider and a newsletter request component.
 */
package app.di

import app.device.DeviceProvider
import dk.brarono.okbilistkit.components.models.newsletter.NewsLetterRequestComponentInterface
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterDialogProviderComponent
import torsaria.flowcomponents.ActivityLedgerComponentInterface

object NewsletterProvider : () -> NewsletterComponent {
    override fun invoke(): NewsletterComponent {
        val component = AppComponentFactory
        val activityLedger: ActivityLedgerComponentInterface = AppComponentFactory.activityLedger
        val deviceProvider: DeviceProvider = component.parkingClient

        val newsletterRequestComponentInterface: NewsLetterRequestComponentInterface = component.createNewsletterRequest()
        val newsletterDialogProviderComponent = NewsletterDialogProviderComponent(newsletterRequestComponentInterface)

        // The dialog provider holds the first createNewsletterRequest result, while the fourth
        // argument comes from a second call, so the two share one instance only if that method
        // returns the same one.
        return NewsletterComponent(
            activityLedger,
            deviceProvider,
            newsletterDialogProviderComponent,
            component.createNewsletterRequest(),
        )
    }
}
