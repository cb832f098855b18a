/*
 * Adds a link whose text comes from ConfigurationHeading and whose href points at
 * "#configuration".
 */
package app.actions3

import brinetor.Li

object ConfigurationLink: (Li) -> Unit {
    override fun invoke(li: Li) {
        li.a(ConfigurationHeading).attributes.put("href", "#configuration")
    }
}
