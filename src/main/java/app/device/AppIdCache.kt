/*
 * Declares asynchronous storage for one app id string: persist it, read it back, clear it, failing
 * with AppIdentificationCacheError.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError

interface AppIdCache {
    fun persistAppid(appId: String): Promise<Unit, AppIdentificationCacheError, Unit>
    fun cachedAppId(): Promise<String, AppIdentificationCacheError, Unit>
    fun clearCache(): Promise<Unit, AppIdentificationCacheError, Unit>
}
