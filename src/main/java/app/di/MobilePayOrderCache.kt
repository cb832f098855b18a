package app.di

interface MobilePayOrderCacheInterface

/**
 * The cache of MobilePay orders, in the encrypted store. Nothing reads it yet.
 */
class MobilePayOrderCache(
    cardCache: CryptoStoreWrapper
) : MobilePayOrderCacheInterface
