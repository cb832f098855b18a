package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the creation-confirmed provider with NavigationElement so one object fills both roles.
 */
interface UserCreationConfirmedProviderNavigationStepInterface :
    UserCreationConfirmedProviderInterface,
    NavigationElement
