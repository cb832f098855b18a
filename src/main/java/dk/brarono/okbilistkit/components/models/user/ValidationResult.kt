/*
 * Closed base type for validation outcomes, with Valid as one case.
 */
package dk.brarono.okbilistkit.components.models.user

sealed class ValidationResult
