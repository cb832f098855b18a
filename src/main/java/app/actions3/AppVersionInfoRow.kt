/*
 * Builds a table row pairing the version label header with the build's version text.
 */
package app.actions3

import app.bootstrap.BuildConfig
import brinetor.Tr

object AppVersionInfoRow : Function1<Tr, Unit> {
    override fun invoke(trTag: Tr) {
        trTag.th(AppVersionHeader)
        // Name then code in parentheses, e.g. name 1.2 and code 7 give "1.2 (7)".
        trTag.td(
            TextValueCell(
                "${BuildConfig.BuildSettings.versionName} (${BuildConfig.BuildSettings.versionCode})"
            )
        )
    }
}
