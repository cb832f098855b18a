package app.carderror

/**
 * Action that does nothing.
 */
object NoOpHandler : () -> Unit {
    /**
     * Has no side effects, so it can be invoked any number of times.
     */
    override fun invoke() {
        // Do nothing
    }
}
