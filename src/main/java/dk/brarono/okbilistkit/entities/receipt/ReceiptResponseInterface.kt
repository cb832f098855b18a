package dk.brarono.okbilistkit.entities.receipt

/**
 * A receipt list answer; the list is null when the answer holds none.
 */
interface ReceiptResponseInterface {
    val receiptList: List<ReceiptProtocol>?
}
