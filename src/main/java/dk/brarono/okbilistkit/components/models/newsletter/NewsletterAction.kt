/*
 * The user's answer to the newsletter prompt: either accepted or declined, with no data attached.
 */
package dk.brarono.okbilistkit.components.models.newsletter

sealed class NewsletterAction {
  object accepted : NewsletterAction()
  object declined : NewsletterAction()
}
