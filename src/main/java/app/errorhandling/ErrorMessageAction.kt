package app.errorhandling

/**
 * An extra button of an error dialog: its title and what pressing it does.
 */
class ErrorMessageAction(@JvmField val title: String, @JvmField val action: () -> Unit)
