/*
 * Contract for fetching FAQ entries as a promise that fails with IOException.
 */
package dk.brarono.okbilistkit.components.pages.settings.faq

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.faq.FaqObj
import java.io.IOException

interface FAQPageComponentInterface {

    fun faq(): Promise<List<FaqObj>, IOException, Void>
}
