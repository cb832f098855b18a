/*
 * Closed base type for the outcomes a password provider resolves with.
 */
package dk.brarono.okbilistkit.components.models.user

sealed class UserPasswordProviderResult
