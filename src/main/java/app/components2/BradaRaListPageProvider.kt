/*
 * Each invoke call builds a new BradaRaListPageComponent around bradaRa, read from
 * AppComponentFactory's shared instance, returned as Any.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaListPageComponent

object BradaRaListPageProvider : () -> Any {
    override fun invoke(): Any {
        return BradaRaListPageComponent(
            AppComponentFactory.instance.bradaRa
        )
    }
}
