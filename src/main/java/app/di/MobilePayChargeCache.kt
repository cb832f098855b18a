package app.di

interface MobilePayChargeCacheInterface

/**
 * The cache of MobilePay charges, in the encrypted store. Nothing reads it yet.
 */
class MobilePayChargeCache(
    cardCache: CryptoStoreWrapper
) : MobilePayChargeCacheInterface
