package app.errorhandling

/**
 * The outcome of presenting an error: shown and closed, shown with a choice made, or not shown.
 */
sealed class ErrorDecision {
    object Handled : ErrorDecision()
    object NotHandled : ErrorDecision()

    class HandledWithDecision(val errorHandlerComponentDecision: ComponentDecision) : ErrorDecision() {
        val componentDecision: ComponentDecision get() = errorHandlerComponentDecision
    }

    /**
     * True unless the error could not be presented.
     */
    val handled: Boolean get() = this !is NotHandled

    @get:JvmName("isHandledValue")
    val isHandled: Boolean get() = handled

    fun handled(): Boolean = handled

    fun isHandled(): Boolean = handled

    fun handle(): Boolean = handled

    fun acknowledge(): Boolean = handled
}
