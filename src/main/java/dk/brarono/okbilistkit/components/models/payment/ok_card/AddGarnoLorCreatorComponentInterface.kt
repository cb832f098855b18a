package dk.brarono.okbilistkit.components.models.payment.ok_card

import dk.brarono.componentkit2.Promise
import dk.brarono.sharedapplication.ui.dialog.DialogPriority

/**
 * Starts adding an ØK card in its own card; the promise settles when that flow ends.
 */
interface AddGarnoLorCreatorComponentInterface {
    fun addGarnoLor(): Promise<Void, Exception, Void>
    fun addGarnoLor(priority: DialogPriority): Promise<Void, Exception, Void>

    /**
     * The card is shown at this fraction of the screen's height.
     */
    fun addGarnoLor(heightFraction: Float): Promise<Void, Exception, Void>
}
