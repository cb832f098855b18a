/*
 * Wraps a wash state and sorts it once, at construction, into an ongoing, completed or error
 * status; state reads the value back out of that status.
 */
package torsaria.flowcomponents.station.wash

data class WashProgress(private val initState: State) {
    /**
     * Four states count as ongoing and only complete counts as completed; every other state, busy
     * and unknown included, becomes error.
     */
    val status = when (initState) {
        State.carPositionedCorrectly,
        State.ready,
        State.starting,
        State.inProgress -> Status.ongoing(initState)
        State.complete -> Status.completed(initState)
        else -> Status.error(initState)
    }

    /**
     * The when is exhaustive over the sealed Status, so it always returns the initState that was
     * wrapped.
     */
    val state
        get() = when (val status = this.status) {
            is Status.ongoing -> status.state
            is Status.completed -> status.state
            is Status.error -> status.state
        }

    enum class State(val value: Int) {
        outOfOrder(1),
        closed(2),
        ready(3),
        carPositionedCorrectly(4),
        starting(5),
        inProgress(6),
        emergencyStopFromApp(7),
        complete(8),
        ongoingMaintenance(9),
        busy(12),
        notAuthorized(199),
        unknown(200),
        pollingExpired(201),
        pollingError(202),
        washCompleteAwaitingReceipt(203),
        transactionUnavailable(204);

        companion object {
            private val map = values().associateBy { it.value }

            /**
             * Returns null for a code with no entry, e.g. 10 or 11.
             */
            infix fun fromInt(type: Int) = map[type]
        }
    }

    sealed class Status {
        data class ongoing(val state: State) : Status()
        data class completed(val state: State) : Status()
        data class error(val state: State) : Status()
    }
}
