package app.di

/**
 * The car sharing provider. Nothing reads it yet.
 */
class CarSharingProviderComponent(
    cardCache: CryptoStoreWrapper
)
