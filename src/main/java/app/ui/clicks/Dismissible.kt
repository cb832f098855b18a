package app.ui.clicks

/**
 * Something shown on screen that can be closed, such as a popover.
 */
interface Dismissible {
    fun dismiss()
}
