/*
 * Turns a host pattern, either an exact host or one with a leading "*." wildcard, into the host
 * OkHttp parses from it, and matches hostnames against that. The constructor throws
 * IllegalArgumentException when the pattern does not parse. Equality and hashing use the parsed
 * host and the wildcard flag, not the raw pattern.
 */
package certificate.verifier

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class HostPattern(val pattern: String) {

    val wildcard = pattern.startsWith("*.")
    val isAnyHost = pattern == "*.*"

    val host =
            (
                    when {
                        wildcard -> "http://" + pattern.substring(2)
                        else -> "http://$pattern"
                    }
            ).toHttpUrlOrNull()
            ?.host
            ?: throw IllegalArgumentException("$pattern is not a well-formed URL")

    fun matchesHost(hostname: String) =
            when {
                wildcard ->
                    when {
                        isAnyHost -> true
                        else -> {
                            // the wildcard stands for the part before the first dot only
                            val firstDot = hostname.indexOf('.')
                            // For host "example.com" (11 characters), "api.example.com" has its
                            // first dot at 3, and 15-3-1 = 11, so it matches; "a.b.example.com"
                            // gives 13 and fails. A hostname with no dot gives firstDot -1, so the
                            // whole hostname is compared. The comparison is case-sensitive.
                            hostname.length - firstDot - 1 == host.length &&
                                    hostname.regionMatches(firstDot + 1, host, 0, host.length, false)
                        }
                    }
                else -> hostname == host
            }

    override fun equals(other: Any?) =
            other is HostPattern &&
                    when {
                        this === other -> true
                        else -> host == other.host && wildcard == other.wildcard
                    }

    override fun hashCode() = arrayOf(host, wildcard).contentHashCode()
    override fun toString() = "Host(pattern=$pattern)"
}
