/*
 * Keeps one encrypted PIN per payment authorization ID, using CryptoKeyValue entries backed by the
 * injected CryptoStore. Entries are keyed by a prefixed ID. storedPin first runs a one-time
 * migration from the legacy entry stored under the bare ID, and only reads the prefixed entry if
 * migration returns nothing. storePin and clearPin run inside async and return nothing. Crypto
 * failures never propagate to callers: writes swallow them, reads resolve with null, and a failing
 * legacy entry is deleted.
 */
package dk.brarono.okbilistkit.components.models.user.pin_storage

import android.content.Context

import app.bootstrap.AppState

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.cryptokid.CryptoKeyValue
import dk.brarono.cryptokid.CryptoStore
import dk.brarono.cryptokid.encryption.framework.Crypto

import logging.Logger2

import torsaria.flowcomponents.PinStorageComponentInterface

class PinStorageComponent(
    private val cryptoStore: CryptoStore) : Component(), PinStorageComponentInterface {

    /**
     * Callers get no signal of success, and a CryptoException during the write is swallowed.
     */
    override fun storePin(paymentAuthorizationID: String, pin: String) {

        async {
            val context: Context = AppState.appContext
            val cacheKey = getCacheKey(paymentAuthorizationID)
            val cache: CryptoKeyValue<String> = CryptoKeyValue(context, cacheKey, cryptoStore)
            try {
                cache.put(pin)
            } catch (ignore: Crypto.CryptoException) {

            }
        }
    }

    /**
     * A PIN found under the legacy key wins and is moved to the new key; otherwise the prefixed
     * key is read. A CryptoException on that read resolves with null rather than rejecting.
     */
    override fun storedPin(paymentAuthorizationID: String): Promise<String, Exception, Unit> {


        return async { _ ->

            val migratedPin: String? = migrateAnyStoredPin(paymentAuthorizationID)

            if(migratedPin != null){

                // The PIN is returned straight from the legacy read, since the re-store that
                // migration starts runs asynchronously.
                return@async this.success(migratedPin)
            }

            val context: Context = AppState.appContext
            val cacheKey = getCacheKey(paymentAuthorizationID)
            val cache: CryptoKeyValue<String> = CryptoKeyValue(context, cacheKey, cryptoStore)

            return@async try {

                val storedPin = cache.get()
                this.success(storedPin)

            } catch (ignore: Crypto.CryptoException) {

                this.success(null)
            }
        }
    }

    override fun clearPin(paymentAuthorizationID: String) {

        async {

            val context: Context = AppState.appContext
            val cacheKey = getCacheKey(paymentAuthorizationID)
            val cache: CryptoKeyValue<String> = CryptoKeyValue(context, cacheKey, cryptoStore)
            // Removes only the prefixed entry, while a legacy entry under the bare ID is handled
            // by migration in storedPin.
            cache.clear(AppState.appContext)
        }
    }

    /**
     * Reads the legacy entry under the bare ID. A numeric value is re-stored under the new key and
     * its old entry cleared. Any non-numeric or unreadable value is deleted, and null is returned.
     */
    private fun migrateAnyStoredPin(paymentAuthorizationID: String): String? {

        val context: Context = AppState.appContext

        val cache: CryptoKeyValue<String> = CryptoKeyValue(context, paymentAuthorizationID, this.cryptoStore)

        if (!cache.exists()) {

            Logger2.e("[PinStorageComponent] We have nothing to migrate")

            return null

        } else {

            try {

                val migratePin = cache.get()

                // Integer.valueOf throws NumberFormatException for anything that is not an Int, so
                // "1234" and "0042" are migrated. By contrast "12a4", or "9999999999" (above
                // Int.MAX_VALUE), go to the catch below and are discarded.
                return if (Integer.valueOf(migratePin) != null) {

                    Logger2.e("[PinStorageComponent] We found some valid pincode data in the old pincode cache we will migrate to the new cache key")
                    this.storePin(pin = migratePin, paymentAuthorizationID = paymentAuthorizationID)
                    cache.clear(AppState.appContext)

                    migratePin

                } else {

                    Logger2.e("[PinStorageComponent] We found some INVALID pincode data in the old pincode cache and which we will delete")
                    cache.clear(AppState.appContext)

                    null
                }

            } catch (parseExceptio: NumberFormatException) {

                // it is a string we don't want
                cache.clear(AppState.appContext)

            } catch (ignored: Crypto.CryptoException) {

                cache.clear(AppState.appContext)
            }

            // Reached only after one of the catch blocks has cleared the legacy entry.
            return null
        }
    }

    /**
     * The fixed prefix keeps the new key distinct from the legacy key, which is the bare ID. For
     * example, ID "A1" maps to "pinStorageComponent.json_A1".
     */
    private fun getCacheKey(paymentAuthorizationID: String): String {

        return "pinStorageComponent.json_$paymentAuthorizationID"
    }
}
