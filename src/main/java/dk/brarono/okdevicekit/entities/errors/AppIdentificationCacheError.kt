package dk.brarono.okdevicekit.entities.errors

import dk.brarono.handleable.exception.HandleableException

/**
 * Specifies, if possible, the reason that accessing the app identification cache failed.
 */
sealed class AppIdentificationCacheError : HandleableException() {
    /**
     * These are plain classes without equals, so every instance differs; match them by type.
     */
    class persistanceError : AppIdentificationCacheError()
    class cacheEmpty : AppIdentificationCacheError()
    class deletionError : AppIdentificationCacheError()
}
