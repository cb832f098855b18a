/*
 * Concrete creator that shows its dialog by marking the view model's card as visible; dialog
 * creation, reuse and deferral come from BaseDaldaTraCreator.
 */
package shape.dk.okbil.library

import navigation.DialogCategory
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel

class DaldaTraCreator(
    daldaTraViewModel: DaldaTraViewModel? = null,
    identifier: DialogCategory? = DialogCategory.Undefined,
    dissmissOnTouchOutside: Boolean = true
) : BaseDaldaTraCreator(
    daldaTraViewModel, identifier, dissmissOnTouchOutside
) {
    private val dissmissOnTouchOutside: Boolean = dissmissOnTouchOutside

    constructor(daldaTraViewModel: DaldaTraViewModel? = null) : this(
        daldaTraViewModel,
        DialogCategory.Undefined
    )

    /**
     * Sets isCardVisible to true, which the listener registered in createDialog observes; with no
     * view model this does nothing.
     */
    override fun displayDialog() {
        this.daldaTraViewModel?.isCardVisible?.set(true)
    }

}
