package app.di

import app.device.AppIdentityProvider

/**
 * The encrypted store of the app's identity, which the card, MobilePay and car sharing caches share. Nothing reads it yet.
 */
class CryptoStoreWrapper(
    appIdentityProvider: AppIdentityProvider
)
