/*
 * Single-case result that carries the PurchaseReceiptNote delivered when a note provider
 * completes.
 */
package shape.dk.okbil.pages.find.parking.popover

import dk.brarono.okbilistkit.entities.receipt.PurchaseReceiptNote

sealed class PurchaseReceiptNoteProviderCompleteCommand {
    data class Completed(val note: PurchaseReceiptNote) : PurchaseReceiptNoteProviderCompleteCommand()
}
