/*
 * Builds the crash id row: a "Crash Id" header followed by the stored identifier.
 */
package app.actions3

import brinetor.Tr

object CrashIdRow: (Tr) -> Unit {
    override fun invoke(tr: Tr) {
        tr.th(CrashIdHeader)
        tr.td(CrashIdCell)
    }
}
