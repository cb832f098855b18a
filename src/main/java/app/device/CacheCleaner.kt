/*
 * Declares one asynchronous cache-clearing operation whose failures are
 * AppIdentificationCacheError values.
 */
package app.device

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.errors.AppIdentificationCacheError

interface CacheCleaner {
    fun clearCache() : Promise<Unit, AppIdentificationCacheError, Unit>
}
