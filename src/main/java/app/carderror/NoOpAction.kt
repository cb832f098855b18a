package app.carderror

/**
 * Action that does nothing. Always a static instance
 */
internal object NoOpAction : () -> Unit {
    /**
     * Has no side effects, so it can be invoked any number of times.
     */
    override fun invoke() {
    }
}
