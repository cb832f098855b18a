package dk.brarono.okdevicekit.components.cache.validity

/**
 * Only one case, so an exhaustive when needs just didNotUpdate.
 */
sealed class DeviceCacheValidityUpdateCheckError: Exception() {

    /**
     * When cache did not update
     */
    object didNotUpdate: DeviceCacheValidityUpdateCheckError()
}
