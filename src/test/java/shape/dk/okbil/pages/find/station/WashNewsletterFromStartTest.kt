package shape.dk.okbil.pages.find.station

import backend.WashRoutes
import dk.ok.android.findtank.business.R
import org.junit.Test
import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel
import shape.dk.okbil.pages.user.AccountJobsFromStartTest
import torsaria.definitions.ProductType

/**
 * The newsletter offered with a wash: the demo user, whose device is not signed up, logs in and starts a
 * wash; once the hall reports the wash running, the app offers the newsletter.
 */
class WashNewsletterFromStartTest : WashPurchaseFromStartTest() {
    @Test
    fun aLoggedInUsersWashBringsTheNewsletterOffer() {
        washes.offer(27, 1, WashRoutes.Program(6, "Basis", "", "Vask", 79.0, 60))
        val main = pickAtStation(viby(27, pumps = listOf(), washHalls = listOf(vibyWashHall)), ProductType.wash, "card-wash") { main ->
            object : AccountJobsFromStartTest() {}.logIn(main)
        }
        waitFor("wash programs") { step<WashSelectProgramViewModel>()?.viewState?.get().let { it != null && it != WashSelectProgramViewModel.State.LOADING } }
        start(main, step<WashSelectProgramViewModel>()!!, "Basis")
        waitFor("wash progress") { step<WashProgressNavigationStepViewModel>()?.textDescription?.get() == "Basis" }
        waitFor("newsletter offer") { messages().any { it.titleString.get() == text(R.string.newsletter_prompt_head) } }
    }
}
