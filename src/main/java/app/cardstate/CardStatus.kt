/*
 * Models a card's usage status as one of three cases: allowed, blocked, or conditional with an
 * integer reason code.
 */
package app.cardstate

sealed class CardStatus {

    object Allowed : CardStatus()

    data class Conditional(
            val reason: Int
    ) : CardStatus() {

        override fun toString(): String = "conditional(reason=$reason)"
    }

    object Blocked : CardStatus()

    // Statuses are equal when they are of the same class
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    /**
     * Hashing by class keeps hashCode consistent with the class-based equality above.
     */
    override fun hashCode(): Int = javaClass.hashCode()
}
