/*
 * Keeps a synchronized list of shown dialogs, and clears the EV charging flag when that popover's
 * entry is unregistered.
 */
package app.dialog

import logging.Logger
import navigation.DialogCategory

class DialogRegister: DialogRegistry {

    val dialogs = ArrayList<DialogMetadata>()
    var evChargingShown = false

    @Synchronized
    override fun register(information: DialogMetadata) {
        Logger.e("[DaldaTraDialog] [DialogRegister] Register ${dialogs.map { it.identifier }}")
        dialogs.add(information)
    }

    @Synchronized
    override fun unregister(information: DialogMetadata) {
        Logger.e("[DaldaTraDialog] [DialogRegister] unRegister")
        // Entries are matched by hash code, which for this data class derives from all four
        // fields.
        dialogs.removeAll {
            it.hashCode() ==  information.hashCode()
        }

        if (information.identifier.id == DialogCategory.EvChargingPopoverUnitId) {
            evChargingShown = false
        }
    }
}
