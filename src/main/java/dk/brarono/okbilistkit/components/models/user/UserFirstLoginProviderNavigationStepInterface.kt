package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the first-login provider with NavigationElement so one object fills both roles.
 */
interface UserFirstLoginProviderNavigationStepInterface :
    UserFirstLoginProviderInterface,
    NavigationElement
