package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the user info provider with NavigationElement so one object fills both roles. The
 * step is told when the two passwords did not match.
 */
interface UserInfoProviderNavigationStepInterface :
    UserInfoProviderInterface,
    NavigationElement {
    fun wrongPasswords()
}
