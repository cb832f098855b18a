package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.user.coop.CoopPageComponent

object CoopPageComponentFactory : () -> Any {
    override fun invoke(): Any {
        // Each call wraps dradaZa, read at call time, in a new page.
        return CoopPageComponent(AppComponentFactory.instance.dradaZa)
    }
}
