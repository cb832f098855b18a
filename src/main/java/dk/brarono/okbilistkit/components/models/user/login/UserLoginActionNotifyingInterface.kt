/*
 * Callbacks that report a finished login or a finished logout.
 */
package dk.brarono.okbilistkit.components.models.user.login

interface UserLoginActionNotifyingInterface {
    fun didLogin()
    fun digLogOut()
}
