/*
 * Loads FAQ entries from the optional FAQ component and returns them sorted by rating, highest
 * first. The lookup is awaited inside an async task. A missing component or a result without a
 * value rejects with a bare IOException.
 */
package dk.brarono.okbilistkit.components.pages.settings.faq

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.faq.FAQComponentInterface
import dk.brarono.okbilistkit.entities.faq.FaqObj
import java.io.IOException

class FAQPageComponent(private val faqComponent: FAQComponentInterface?) : Component(), FAQPageComponentInterface {

    override fun faq(): Promise<List<FaqObj>, IOException, Void> {
        return async<List<FaqObj>, IOException, Void> { _ ->
            val result = faqComponent?.faq()?.waitForResult()
            val faqResponse = result?.value

            // Null covers both a null faqComponent and a result that has no value.
            if (faqResponse != null) {
                // sortedWith is stable, so ratings 2, 5, 5, 3 come out as 5, 5, 3, 2 with the two
                // fives in their original order.
                val faqList = faqResponse.faqList.sortedWith { first, second -> compareByRatingDescending(first, second) }
                success(faqList)
            } else {
                error(IOException())
            }
        }
    }

    /**
     * Reversed comparison: negative when first is rated higher.
     */
    private fun compareByRatingDescending(first: FaqObj, second: FaqObj): Int {
        return when {
            first.rating < second.rating -> 1
            first.rating > second.rating -> -1
            else -> 0
        }
    }
}
