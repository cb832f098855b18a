/*
 * Wraps AppComponentFactory in a new createWrapper result with the flag true and returns a
 * ReceiptNoteRequestComponent around it.
 */
package app.di

import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteRequestComponent

object ReceiptNoteRequestProvider : () -> ReceiptNoteRequestComponent {
    override fun invoke(): ReceiptNoteRequestComponent {
        val instance = AppComponentFactory
        return ReceiptNoteRequestComponent(WrapperFactory.createWrapper(instance, true))
    }
}
