/*
 * Two singleton cases naming the events that are sent to login observers.
 */
package dk.brarono.okbilistkit.components.models.user.login

sealed class UserLoginAction {
    object login : UserLoginAction()
    object logout : UserLoginAction()
}
