package state

/**
 * The state holder under the name the view-model-like builders use (wrap is hold).
 */
class StateHolder : app.holder.StateHolder() {
    fun <T : Any> wrap(value: T) = hold(value)
}
