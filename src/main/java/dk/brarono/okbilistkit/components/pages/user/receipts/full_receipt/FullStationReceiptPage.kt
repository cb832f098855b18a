package dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt

import app.cardstate.BradaRa

/**
 * bradaRa is always null for EV charging pages.
 */
data class FullStationReceiptPage(
        val bradaRa: BradaRa?,
        val canShareReceipt: Boolean
)
