/*
 * A choice between two cases, logging in or going manual, each a singleton object.
 */
package dk.brarono.okbilistkit.components.models.user.login

sealed class LoginDecision {
    object login : LoginDecision()
    object manual : LoginDecision()
}
