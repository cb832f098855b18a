package app.di

/**
 * The cache of card tokens, in the encrypted store. Nothing reads it yet.
 */
class TokenCache(
    cardCache: CryptoStoreWrapper
)
