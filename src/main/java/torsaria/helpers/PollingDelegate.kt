/*
 * Callback target that runs one poll round and hears of expiry.
 */
package torsaria.helpers

interface PollingDelegate<ID> {
    fun startPolling(
        identifier: ID,
        completion: (completed: Boolean) -> Unit
    )
    fun pollingExpired()
}
