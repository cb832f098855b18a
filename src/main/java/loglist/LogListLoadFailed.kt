/*
 * Invalid log-servers result for a load failure without a cause.
 */
package loglist

import lanlerex.LogServersResult

object LogListLoadFailed : LogServersResult.Invalid() {
    override fun toString() = "log-list.json failed to load"
}
