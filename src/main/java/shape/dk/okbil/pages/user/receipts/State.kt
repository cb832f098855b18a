/*
 * Two states for a ViewSwitcher, each handing one view id through viewIds: the error view or the
 * receipt page.
 */
package shape.dk.okbil.pages.user.receipts

import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher

sealed class State(vararg viewId: Int) : ViewSwitcher.ViewState {
    override val viewIds: IntArray = viewId

    object ERROR : State(R.id.list_receipts_error)
    object CONTENT : State(R.id.page_receipt)
}
