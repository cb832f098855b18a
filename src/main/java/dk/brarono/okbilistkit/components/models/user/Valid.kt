/*
 * Stateless success case of the sealed ValidationResult hierarchy.
 */
package dk.brarono.okbilistkit.components.models.user

object Valid : ValidationResult()
