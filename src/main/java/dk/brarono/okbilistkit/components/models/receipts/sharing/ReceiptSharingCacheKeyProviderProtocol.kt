package dk.brarono.okbilistkit.components.models.receipts.sharing

/**
 * The cache key under which the receipt sharing state is kept.
 */
interface ReceiptSharingCacheKeyProviderProtocol {
    fun receiptSharingCacheKey(): String
}
