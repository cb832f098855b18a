/*
 * Builds a ReceiptSharingCacheComponent from profileCache and settingsCache of
 * AppComponentFactory, the receiver inside run, plus a new CacheKeyProvider.
 */
package app.di

import app.cache.keys.CacheKeyProvider
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptSharingCacheComponent

object ReceiptSharingCacheProvider : () -> ReceiptSharingCacheComponent {
    override fun invoke() = AppComponentFactory.run { ReceiptSharingCacheComponent(profileCache, settingsCache, CacheKeyProvider()) }
}
