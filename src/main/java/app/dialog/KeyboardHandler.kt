/*
 * Contract for hiding the soft keyboard, optionally clearing focus too.
 */
package app.dialog

interface KeyboardHandler {
    fun hideKeyboard(clearFocus: Boolean)
}
