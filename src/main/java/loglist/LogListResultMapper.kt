/*
 * Converts a raw log-list result into a log-servers result by passing it to the config store.
 * Success goes to mapSuccess and failure goes to mapFailure. The when has no else branch, so these
 * are the only two cases.
 */
package loglist

import config.ConfigStore
import lanlerex.LogServersResult
import lanlerex.RawLogListResult

class LogListResultMapper(private val configStore: ConfigStore) : (RawLogListResult) -> LogServersResult {
    override operator fun invoke(rawLogListResult: RawLogListResult) =
        when (rawLogListResult) {
            is RawLogListResult.Success -> configStore.mapSuccess(rawLogListResult)
            is RawLogListResult.Failure -> configStore.mapFailure(rawLogListResult)
        }
}
