package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the email provider with NavigationElement so one object fills both roles.
 */
interface UserEmailProviderNavigationStepInterface :
    UserEmailProviderInterface,
    NavigationElement
