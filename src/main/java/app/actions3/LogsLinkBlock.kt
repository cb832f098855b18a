/*
 * Adds a list item link labelled Logs that jumps to the #logs anchor.
 */
package app.actions3

import brinetor.Li

object LogsLinkBlock : Function1<Li, Unit> {
    override fun invoke(li: Li) {
        li.a(LogsCell).attributes["href"] = "#logs"
    }
}
