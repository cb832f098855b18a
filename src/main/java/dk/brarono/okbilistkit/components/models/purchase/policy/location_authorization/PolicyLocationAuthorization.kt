/*
 * The two outcomes of a location check; the check components resolve with one of these.
 */
package dk.brarono.okbilistkit.components.models.purchase.policy.location_authorization

enum class PolicyLocationAuthorization {
    approved,
    denied
}
