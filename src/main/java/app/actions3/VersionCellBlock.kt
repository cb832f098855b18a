/*
 * Table cell showing the build type from the build configuration.
 */
package app.actions3

import app.bootstrap.BuildConfig
import brinetor.Td

object VersionCellBlock : Function1<Td, Unit> {
    override fun invoke(tdTag: Td) {
        tdTag.addText(BuildConfig.BuildSettings.BUILD_TYPE)
    }
}
