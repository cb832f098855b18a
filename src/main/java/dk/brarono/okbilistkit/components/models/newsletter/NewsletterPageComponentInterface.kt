/*
 * Page-facing contract: observe newsletter actions under an observer key, and submit the chosen
 * NewsletterAction as a sign-up.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise

interface NewsletterPageComponentInterface {
    fun observeNewsletterAction(observerKey: ObserverKey): Promise<Void?, Exception, Boolean>

    fun signUpForNewsletter(action: NewsletterAction): Promise<Void?, Exception, Unit>
}
