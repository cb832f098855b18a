package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorPageComponent

object SponsorPageProvider : () -> Any {
    override fun invoke(): Any {
        // Uses the same single bradaRaV2 dependency as the sponsor club list page.
        return SponsorPageComponent(
            AppComponentFactory.instance.bradaRa
        )
    }
}
