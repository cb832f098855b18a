package app.di

import dk.brarono.okbilistkit.network.ServiceFactory

interface ShopPriceCacheInterface

/**
 * The cache of shop prices. Nothing reads it yet.
 */
class ShopPriceCache(
    serviceFactory: ServiceFactory
) : ShopPriceCacheInterface
