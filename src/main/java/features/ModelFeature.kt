package features

/**
 * Holds the value of one part of the app's feature tree and tells observers about it: each
 * observer gets the value at once and again after every update of it.
 */
class ModelFeature<T>(initial: T) {

    private val observers = mutableListOf<(T) -> Unit>()

    var current: T = initial
        private set

    // The current value under the other names callers read it by.
    fun current(): T = current
    val value: T get() = current
    val state: T get() = current
    fun state(): T = current

    fun observe(observer: (T) -> Unit) {
        synchronized(observers) { observers.add(observer) }
        observer(current)
    }

    fun subscribe(observer: (T) -> Unit) = observe(observer)

    private var nextListener: ((T) -> Unit)? = null

    /**
     * The one listener told of the value at once and of each later change of it; another onNext
     * replaces it (an empty one stops it).
     */
    fun onNext(listener: (T) -> Unit) {
        nextListener = listener
        listener(current)
    }

    /**
     * Replaces the current value (a rebuilt part of the tree) and tells the observers.
     */
    fun set(value: T) {
        current = value
        val toCall = synchronized(observers) { observers.toList() }
        toCall.forEach { it(value) }
        nextListener?.invoke(value)
    }

    /**
     * Applies change to the current value and tells the observers.
     */
    fun update(change: (T) -> Unit) {
        change(current)
        val toCall = synchronized(observers) { observers.toList() }
        toCall.forEach { it(current) }
        nextListener?.invoke(current)
    }
}
