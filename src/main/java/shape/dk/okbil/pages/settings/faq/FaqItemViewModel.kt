/*
 * Copies a FaqObj's question and answer into the fields of one FAQ list row.
 */
package shape.dk.okbil.pages.settings.faq

import dk.brarono.okbilistkit.entities.faq.FaqObj

class FaqItemViewModel(faqObj: FaqObj) {

    val question: String = faqObj.question
    val answer: String = faqObj.answer
}
