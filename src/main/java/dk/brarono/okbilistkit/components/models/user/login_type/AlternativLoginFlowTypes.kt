/*
 * A closed set of outcomes that an alternative login flow can return, each carrying an email.
 */
package dk.brarono.okbilistkit.components.models.user.login_type

sealed class AlternativLoginFlowTypes {

    data class loginWithExistingGarnoLor(val email: String) : AlternativLoginFlowTypes()

    data class createProfileWithExistingGarnoLor(val email: String) : AlternativLoginFlowTypes()

}
