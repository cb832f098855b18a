/*
 * Declares the FAQ lookup: a promise of the FAQ response that fails with an API dictionary error.
 */
package dk.brarono.okbilistkit.components.models.faq

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.faq.FaqResponse
import torsaria.HTTP.APIDictionaryComponentInterface

interface FAQComponentInterface {
    fun faq(): Promise<FaqResponse, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
}
