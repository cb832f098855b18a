/*
 * Base contract for address list rows: each row handles a click on its view.
 */
package dk.brarono.okbilistkit.components.pages.find

import android.view.View

interface FindAddressListProviderProtocol {
    fun placeClicked(view: View)
}
