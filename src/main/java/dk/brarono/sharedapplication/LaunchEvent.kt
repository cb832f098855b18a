/*
 * Launch events with their string values; only main-activity resume exists.
 */
package dk.brarono.sharedapplication

enum class LaunchEvent(val value: String) {
    mainActivityResume("main-activity-resume")
}
