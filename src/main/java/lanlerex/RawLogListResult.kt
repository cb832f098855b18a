/*
 * Result of fetching a raw log list: either an open failure case, or the list bytes together with
 * their signature.
 */
package lanlerex

sealed class RawLogListResult {
    abstract class Failure : RawLogListResult()
    data class Success(val logList: ByteArray, val signature: ByteArray) : RawLogListResult() {
        /**
         * Written by hand because arrays compare by identity; two successes with equal bytes in
         * both arrays are equal, and hashCode hashes the same contents.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Success

            if (!logList.contentEquals(other.logList)) return false
            if (!signature.contentEquals(other.signature)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = logList.contentHashCode()
            result = 31 * result + signature.contentHashCode()
            return result
        }
    }
}
