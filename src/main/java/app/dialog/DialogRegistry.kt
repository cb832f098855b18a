/*
 * Contract for tracking dialogs as they are shown and removed.
 */
package app.dialog

interface DialogRegistry {
    fun register(information: DialogMetadata)
    fun unregister(information: DialogMetadata)
}
