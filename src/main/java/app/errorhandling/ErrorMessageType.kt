package app.errorhandling

/**
 * How an error dialog presents itself: its icon and which buttons it gets.
 */
sealed class ErrorMessageType {
    object Default : ErrorMessageType()
    object Retry : ErrorMessageType()
    object Dismiss : ErrorMessageType()
    object Close : ErrorMessageType()
    object Success : ErrorMessageType()
}
