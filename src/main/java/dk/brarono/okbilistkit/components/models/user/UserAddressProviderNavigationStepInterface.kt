package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the address provider with NavigationElement so one object fills both roles.
 */
interface UserAddressProviderNavigationStepInterface :
    UserAddressProviderInterface,
    NavigationElement
