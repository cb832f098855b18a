/*
 * Holds what a quick receipt shows: payment method, optional sponsor club, bonus and sharing
 * flags.
 */
package dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt

import app.cardstate.PaymentCard2
import app.cardstate.BradaRa

data class QuickReceiptPage(val paymentMethod: PaymentCard2, val bradaRa: BradaRa?, val showCoopBonus: Boolean, val canShareReceipt: Boolean)
