/*
 * Presents a page, resolving with no value or failing with an IOException.
 */
package onboarding2

import dk.brarono.componentkit2.Promise
import java.io.IOException

interface PagePresenter {
    fun present() : Promise<Unit, IOException, Unit>
}
