/*
 * Failure types that the receipt-sharing cache promises are rejected with.
 */
package dk.brarono.okbilistkit.components.models.receipts.sharing

sealed class ReceiptSharingCacheError: Exception() {
    class CacheEmpty: ReceiptSharingCacheError()
    /**
     * Also reported when writing serialized data to the cache fails.
     */
    class SerializationError: ReceiptSharingCacheError()
    class DeserializationError: ReceiptSharingCacheError()
}
