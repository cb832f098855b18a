/*
 * Invalid log-servers result carrying the exception that stopped the log list from loading.
 */
package loglist

import lanlerex.LogServersResult
import unnamed.Assertions

data class LogListLoadException(val exception: Exception) : LogServersResult.Invalid() {
    override fun toString() = "log-list.json failed to load with ${Assertions.describe(exception)}"
}
