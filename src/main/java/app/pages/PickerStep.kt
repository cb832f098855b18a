/*
 * Closed set of units a PickerButton can step by: hours or minutes.
 */
package app.pages

sealed class PickerStep {
    object HourStep : PickerStep()
    object MinuteStep : PickerStep()
}
