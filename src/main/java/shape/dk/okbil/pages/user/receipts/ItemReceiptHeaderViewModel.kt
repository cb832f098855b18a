/*
 * A section-header row in the receipts list that carries only its text and has no receipt behind
 * it.
 */
package shape.dk.okbil.pages.user.receipts

import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol

class ItemReceiptHeaderViewModel(

    var headerText: String

) : ReceiptListItemProtocol {

    override fun receiptProtocol(): ReceiptProtocol? {
        return null
    }

    override fun id(): Long {
        // Two headers with equal text get equal ids, and a hash can coincide with a real receipt's
        // id.
        return headerText.hashCode().toLong()
    }
}
