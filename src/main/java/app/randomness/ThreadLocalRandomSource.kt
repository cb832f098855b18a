package app.randomness

import java.util.Random

/**
 * A [RandomNumberGenerator] that takes its `java.util.Random` from a thread-local storage.
 */
class ThreadLocalRandomSource() : RandomNumberGenerator() {
    /**
     * Assigned once in init. Each draw asks the storage for the current thread's Random.
     */
    private val implStorage: ThreadLocalRandomStorage
    override fun getRandom(): Random {
        return implStorage.get()
    }

    init {
        implStorage = ThreadLocalRandomStorage()
    }
}
