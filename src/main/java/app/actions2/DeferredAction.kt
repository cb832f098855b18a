package app.actions2

/**
 * Work handed to a component's async, to run on its executor.
 */
class DeferredAction(private val work: () -> Unit) : Runnable {
    override fun run() = work()
}
