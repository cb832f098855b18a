package dk.brarono.okbilistkit.components.models.receipts.sharing

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore

/**
 * Keeps the receipt sharing history in the cache and mirrors the last list stored or read in
 * memory, so repeated reads skip the cache.
 */
class ReceiptSharingCacheComponent(private val cacheComponent: CacheComponentInterface,
                                   private val serializationComponent: LocationMessagesStore,
                                   private val cacheKeyProvider: ReceiptSharingCacheKeyProviderProtocol):
    Component(), ReceiptSharingCacheComponentProtocol{

    //region Vars
    private var memoryCachedEmails: List<String>? = null
    //endregion

    //region API
    override fun persist(emails: List<String>): Promise<Unit, ReceiptSharingCacheError, Unit> {
        return async { _ ->

            // Take N emails only
            val emailsToPersist = emails.distinct().take(MAX_EMAILS_TO_PERSIST)

            // Serialize new email list
            val simpleDataResult = serializationComponent.serialize(emailsToPersist).waitForResult()
            val data = simpleDataResult.value ?: return@async error(ReceiptSharingCacheError.SerializationError())

            // Persist the serialized list of emails
            val persistenceErrorMaybe =
                cacheComponent.persist(data, cacheKeyProvider.receiptSharingCacheKey()).waitForResult().error
            if (persistenceErrorMaybe != null) {
                return@async error(ReceiptSharingCacheError.SerializationError())
            }

            // Update more convenient version of the result in memory
            memoryCachedEmails = ArrayList<String>().apply { addAll(emailsToPersist) }

            return@async success(null)
        }
    }

    override fun sharingHistory(): Promise<List<String>, ReceiptSharingCacheError, Unit> {
        return async { _ ->

            // First check memory
            memoryCachedEmails?.let { return@async success(ArrayList(it)) }

            // Attempt to get a serialized list of emails
            val simpleDataResult = cacheComponent.retrieveData(cacheKeyProvider.receiptSharingCacheKey()).waitForResult()

            // Check if there are any results
            val data = simpleDataResult.value ?: return@async error(ReceiptSharingCacheError.CacheEmpty())

            // Try to deserialize the result
            val deserializeResult = serializationComponent.deserialize(data, Array<String>::class.java).waitForResult()
            val emails = deserializeResult.value ?: return@async error(ReceiptSharingCacheError.DeserializationError())

            // Convert to arraylist instead of array
            val emailsAsList = ArrayList<String>()
            emailsAsList.addAll(emails)

            // Save the converted value in memory
            memoryCachedEmails = emailsAsList

            return@async success(emailsAsList)
        }
    }
    //endregion

    companion object {
        /**
         * Longer lists are cut to this many emails on persist.
         */
        private const val MAX_EMAILS_TO_PERSIST = 3
    }
}
