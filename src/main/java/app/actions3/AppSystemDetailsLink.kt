/*
 * Adds a link whose text comes from AppSystemDetailsHeading and whose href points at
 * "#app-&-system-details".
 */
package app.actions3

import brinetor.Li

object AppSystemDetailsLink: (Li) -> Unit {
    override fun invoke(li: Li) {
        li.a(AppSystemDetailsHeading).attributes.put("href", "#app-&-system-details")
    }
}
