package app.di

interface ShopCacheInterface

/**
 * The cache of the shop. Nothing reads it yet.
 */
class ShopCache : ShopCacheInterface
