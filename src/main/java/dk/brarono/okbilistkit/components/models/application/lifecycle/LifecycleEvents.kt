/*
 * Two-state event telling observers whether the app is foregrounded or backgrounded.
 */
package dk.brarono.okbilistkit.components.models.application.lifecycle

sealed class LifecycleEvents {
    object foreground : LifecycleEvents()

    object background : LifecycleEvents()

}
