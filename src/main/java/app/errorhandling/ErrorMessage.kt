package app.errorhandling

/**
 * The text of an error dialog, with an optional extra action.
 */
data class ErrorMessage(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val action: ErrorMessageAction? = null,
    @JvmField val type: ErrorMessageType = ErrorMessageType.Default
)
