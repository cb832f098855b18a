/*
 * Value store whose match test accepts only successful log-list results.
 */
package loglist

import lanlerex.RawLogListResult

class FailureValueStore : ValueStore<RawLogListResult>() {
    override suspend fun matches(value: RawLogListResult?) = value is RawLogListResult.Success
}
