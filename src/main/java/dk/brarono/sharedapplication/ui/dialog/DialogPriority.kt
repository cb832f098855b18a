/*
 * Ranks dialog priorities by number, from low at 0 up to forced at 4.
 */
package dk.brarono.sharedapplication.ui.dialog

/**
 * Dialog priority
 */
enum class DialogPriority(val value: Int) {
    forced(4),
    userInitiated(3),
    high(2),
    medium(1),
    low(0),
}
