package app.randomness

import java.util.Random

/**
 * Base class for a [RandomInt] that wraps an instance of `java.util.Random`.
 */
abstract class RandomNumberGenerator : RandomInt() {
    /**
     * Called on every draw, so an implementation may return a different Random per call or per
     * thread.
     */
    abstract fun getRandom(): Random
    override fun nextInt2(): Int {
        return getRandom().nextInt()
    }
}
