package dk.brarono.okdevicekit.entities.errors

/**
 * Specifies, if possible, the reason that accessing the user store failed.
 */
sealed class UserStoreServiceProviderError : Exception() {
    /**
     * Indicates that no user is present in the store.
     */
    object noUser : UserStoreServiceProviderError()
}
