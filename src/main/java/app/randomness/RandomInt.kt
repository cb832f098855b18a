package app.randomness

import app.platform.DefaultRandomProvider
import java.io.Serializable

/**
 * A source of randomness
 */
abstract class RandomInt {
    /**
     * Returns the next pseudorandom, uniformly distributed `int` value from this random source.
     *
     * @return the next pseudorandom, uniformly distributed `int` value
     * from this random source.
     */
    abstract fun nextInt2(): Int

    /**
     * `Serializable` shared instance of [RandomInt] that delegates to [defaultInstance].
     */
    companion object : RandomInt(), Serializable {
        /**
         * The default `RandomInt`.
         */
        val defaultInstance: RandomInt = DefaultRandomProvider.defaultRandom()

        /**
         * defaultInstance is fixed when the companion is initialized and is not looked up again
         * per call.
         */
        override fun nextInt2(): Int {
            return defaultInstance.nextInt2()
        }

        /**
         * Replaces this instance by [SerializationHolder] when it is serialized.
         *
         * @return the replaced object
         */
        private fun writeReplace(): Any {
            // Java serialization calls writeReplace reflectively, so the holder is written in
            // place of the companion and defaultInstance is never serialized.
            return SerializationHolder
        }

        /**
         * Stands in for the shared instance in serialized form.
         */
        internal object SerializationHolder : Serializable {
            /**
             * Resolves to the shared instance on deserialization.
             */
            private fun readResolve(): Any {
                // RandomInt here is the companion object, so deserializing yields the existing
                // shared instance rather than a new copy.
                return RandomInt
            }
        }
    }
}
