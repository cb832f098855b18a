/*
 * Contract for the newsletter prompt: start watching wash status, let keyed observers track
 * whether the prompt may be shown, and record the user's choice.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import dk.brarono.componentkit2.Promise
import app.util.date.ObserverKey

interface NewsletterComponentInterface {
  fun observeWashingStatusAndPresentNewsletterIfPossible()

  fun observeNewsletterAction(observerKey: ObserverKey): Promise<Void?, Exception, Boolean>

  fun signUpForNewsletter(action: NewsletterAction): Promise<Void?, Exception, Unit>
}
