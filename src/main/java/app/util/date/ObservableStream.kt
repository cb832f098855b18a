package app.util.date

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.functions.Performer

/**
 * A value that changes over time. Each observer gets a promise, keyed by its own key, that is
 * notified with every new value and never settles. performer runs work on the owner's executor,
 * usually the owning component's async.
 */
open class ObservableStream<K, E, T>(val performer: (Performer) -> Unit) {

    private val lock = Any()
    private var currentValue: T? = null
    private var hasValue = false
    private val observerPromises = LinkedHashMap<K, Promise<Unit, E, T>>()
    private val valuePromises = ArrayList<Promise<T, E, Unit>>()
    private var observerCountListener: (() -> Unit)? = null

    // The owner's executor, under the names its callers use.
    val listener: (Performer) -> Unit get() = performer
    val scheduler: (Performer) -> Unit get() = performer
    val sink: (Performer) -> Unit get() = performer
    val executor: (Performer) -> Unit get() = performer
    val dispatcher: (Performer) -> Unit get() = performer

    val observers: Map<K, Promise<Unit, E, T>>
        get() = synchronized(lock) { LinkedHashMap(observerPromises) }

    val value: T? get() = current()

    /**
     * Registers an observer under key, replacing any earlier one with that key. The current value,
     * if there is one and notifyCurrent is set, is its first notification.
     */
    fun observe(key: K, notifyCurrent: Boolean = true): Promise<Unit, E, T> {
        val promise = Promise<Unit, E, T>()
        val wasEmpty: Boolean
        synchronized(lock) {
            wasEmpty = observerPromises.isEmpty()
            observerPromises[key] = promise
            if (notifyCurrent && hasValue) {
                @Suppress("UNCHECKED_CAST")
                promise.notify(currentValue as T)
            }
        }
        if (wasEmpty) observerCountListener?.invoke()
        return promise
    }

    fun subscribe(key: K): Promise<Unit, E, T> = observe(key)

    fun stopObserving(key: K) {
        val isEmpty: Boolean
        synchronized(lock) {
            if (observerPromises.remove(key) == null) return
            isEmpty = observerPromises.isEmpty()
        }
        if (isEmpty) observerCountListener?.invoke()
    }

    fun removeObserver(key: K) = stopObserving(key)

    /**
     * The listener runs when the first observer is added and when the last one is removed.
     */
    fun onFirstObserverAdded(listener: () -> Unit) {
        observerCountListener = listener
    }

    /**
     * Makes value the current one and notifies every observer of it, then settles the promises
     * handed out while no value existed.
     */
    fun emit(value: T) {
        val observing: List<Promise<Unit, E, T>>
        val waiting: List<Promise<T, E, Unit>>
        synchronized(lock) {
            currentValue = value
            hasValue = true
            observing = ArrayList(observerPromises.values)
            waiting = ArrayList(valuePromises)
            valuePromises.clear()
        }
        observing.forEach { it.notify(value) }
        waiting.forEach { it.returnValue(value) }
    }

    fun notify(value: T) = emit(value)
    fun update(value: T) = emit(value)
    fun dispatch(value: T) = emit(value)
    fun notifyObservers(value: T) = emit(value)

    fun current(): T? = synchronized(lock) { currentValue }
    fun currentValue(): T? = current()
    fun get(): T? = current()

    /**
     * Settles with the current value, or with the next one when there is none yet.
     */
    fun promise(): Promise<T, E, Unit> {
        val promise = Promise<T, E, Unit>()
        val value = synchronized(lock) {
            if (!hasValue) {
                valuePromises.add(promise)
                return promise
            }
            currentValue
        }
        @Suppress("UNCHECKED_CAST")
        promise.returnValue(value as T)
        return promise
    }

    fun latestValue(): Promise<T, E, Unit> = promise()

    fun observe(): Promise<T, E, Unit> = promise()

    /**
     * Called with no argument the stream gives itself; called with a value it emits that value.
     */
    operator fun invoke(): ObservableStream<K, E, T> = this

    operator fun invoke(value: T) = emit(value)
}

fun <K, E, T> ObservableStream<K, E, T>.listen(key: K): Promise<Unit, E, T> = observe(key)
