/*
 * Two-value completion flag for an onboarding task.
 */
package dk.brarono.okbilistkit.components.models.onboarding

internal enum class TaskState {
    complete,
    incomplete,
}
