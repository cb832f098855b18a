package app.errorhandling

/**
 * The text of an error dialog, with an optional extra action.
 */
data class ErrorMessage(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val action: ErrorMessageAction? = null,
    @JvmField val type: ErrorMessageType = ErrorMessageType.Default
) {
    /**
     * The form the Java callers use: bits 4 and 8 of defaultsMask mark action and type as left at
     * their defaults.
     */
    constructor(title: String, message: String, action: ErrorMessageAction?, type: ErrorMessageType?, defaultsMask: Int) : this(
        title,
        message,
        if (defaultsMask and 4 != 0) null else action,
        if (defaultsMask and 8 != 0 || type == null) ErrorMessageType.Default else type
    )
}
