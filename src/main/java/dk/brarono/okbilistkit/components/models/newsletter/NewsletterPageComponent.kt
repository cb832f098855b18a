/*
 * Passes both page calls unchanged to the injected NewsletterComponentInterface, so callers get
 * that component's promises directly; this class adds no state or logic of its own.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

class NewsletterPageComponent(
    private val newsletterComponent: NewsletterComponentInterface,
) : Component(), NewsletterPageComponentInterface {
    override fun observeNewsletterAction(observerKey: ObserverKey): Promise<Void?, Exception, Boolean> =
        newsletterComponent.observeNewsletterAction(observerKey)
    override fun signUpForNewsletter(action: NewsletterAction): Promise<Void?, Exception, Unit> =
        newsletterComponent.signUpForNewsletter(action)
}
