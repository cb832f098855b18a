/*
 * Contract for showing the newsletter prompt, whose promise reports the user's NewsletterAction,
 * and for dismissing that prompt.
 */
package dk.brarono.okbilistkit.components.models.newsletter

import dk.brarono.componentkit2.Promise

interface NewsletterDialogProviderComponentInterface {
    fun showNewsletterDialog(): Promise<NewsletterAction, Exception, Unit>

    fun dismissNewsletterDialog()
}
