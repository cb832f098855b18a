/*
 * Either a valid, possibly null server list, or an open invalid case.
 */
package lanlerex

sealed class LogServersResult {
    data class Valid(val servers: List<LogServer>?) : LogServersResult()
    abstract class Invalid: LogServersResult()
}
