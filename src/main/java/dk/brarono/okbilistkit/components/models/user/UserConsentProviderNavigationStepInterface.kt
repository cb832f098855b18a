package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the consent provider with NavigationElement so one object fills both roles.
 */
interface UserConsentProviderNavigationStepInterface :
    UserConsentProviderInterface,
    NavigationElement
