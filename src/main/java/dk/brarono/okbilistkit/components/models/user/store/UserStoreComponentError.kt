/*
 * Errors from the user lookup; userUnavailable means the user store returned no user.
 */
package dk.brarono.okbilistkit.components.models.user.store

sealed class UserStoreComponentError : Exception() {
    object userUnavailable : UserStoreComponentError()
}
