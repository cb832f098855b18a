/*
 * Adds a link whose content is built by CrashesLink and whose href points at "#crashes".
 */
package app.actions3

import brinetor.Li

object CrashesLink2: (Li) -> Unit {
    override fun invoke(li: Li) {
        li.a(CrashesLink).attributes.put("href", "#crashes")
    }
}
