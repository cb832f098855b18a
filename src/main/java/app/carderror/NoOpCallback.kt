package app.carderror

/**
 * Static instance of an action that does nothing.
 */
internal object NoOpCallback : () -> Unit {
    /**
     * Has no side effects, so it can be invoked any number of times.
     */
    override fun invoke() {
        // Do Nothing
    }
}
