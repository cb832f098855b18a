/*
 * Table cell showing the os.arch system property; it throws if the property is unset.
 */
package app.actions3

import brinetor.Td

object OsArchCell : Function1<Td, Unit> {
    override fun invoke(tdTag: Td) {
        tdTag.addText(System.getProperty("os.arch")!!)
    }
}
