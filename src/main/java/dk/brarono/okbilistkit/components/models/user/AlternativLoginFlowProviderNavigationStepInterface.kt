package dk.brarono.okbilistkit.components.models.user

import app.dialog.NavigationElement

/**
 * Combines the alternative login flow provider with NavigationElement so one object fills both roles.
 */
interface AlternativLoginFlowProviderNavigationStepInterface :
    AlternativeLoginFlowProviderInterface,
    NavigationElement
