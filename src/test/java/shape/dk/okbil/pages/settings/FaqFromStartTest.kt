/*
 * Opens the settings tab's FAQ page in a started app, against a local back end whose FaqRoutes
 * answers with the question lists a test puts in its lists map under "GetErhvervFaq". The
 * companion starts the back end once for the class, and each test opens the page through the
 * settings row. The @After resets both the app state and those lists between tests.
 */
package shape.dk.okbil.pages.settings

import android.view.View
import app.databinding3.AbstractFaqBinding2
import backend.AccountRoutes
import backend.FaqRoutes
import backend.FaqRoutes.Question
import backend.LocalBackend
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.settings.faq.FaqActivity
import shape.dk.okbil.pages.settings.faq.FaqItemViewModel
import shape.dk.okbil.pages.settings.faq.FaqViewModel
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/** The settings tab's FAQ page from the app's start, with the FAQ service's stand-in (the business app's list, GetErhvervFaq). */
@RunWith(RobolectricTestRunner::class)
class FaqFromStartTest {
    companion object {
        val faq = FaqRoutes()
        lateinit var backend: LocalBackend
        @BeforeClass @JvmStatic fun startBackend() {
            backend = LocalBackend(listOf("appservice-test.example", FaqRoutes.HOST), listOf(AccountRoutes(), faq)).start()
        }
        @AfterClass @JvmStatic fun stopBackend() = backend.shutdown()
    }

    @After
    fun forget() {
        clearSharedAppState()
        // faq is shared by the whole class, so its lists must be emptied here; otherwise the next
        // test's first load would find the earlier questions, and the refused test needs an empty
        // map to reach ERROR.
        faq.lists.clear()
    }

    /** Opens the FAQ page from the settings tab's row. */
    private fun openFaq(): AbstractFaqBinding2 {
        val main = startApp()
        main.tab(3).settingsViewModel.onFaqClicked(main.root)
        return bindingOf(openStarted(main, FaqActivity::class.java))
    }

    /**
     * Casts every item to FaqItemViewModel, so any other kind of row on the page fails the test.
     */
    private fun questions(page: FaqViewModel) = page.items.map { (it as FaqItemViewModel).question }

    @Test
    fun faqListsTheQuestionsHighestRatingFirst() {
        faq.lists["GetErhvervFaq"] = listOf(
            Question("Hvordan får jeg en kvittering?", "Under Mig, Kvitteringer.", 2),
            Question("Hvordan tanker jeg?", "Vælg standeren og dit kort.", 5),
            Question("Kan jeg stoppe en vask?", "Ja, fra vaskens kort.", 3)
        )
        val page = openFaq().viewModel!!
        assertTrue(waitFor { page.viewState.get() == FaqViewModel.State.CONTENT })
        // The ratings are 2, 5 and 3, so highest first lists the second question, then the third,
        // then the first.
        assertEquals(listOf("Hvordan tanker jeg?", "Kan jeg stoppe en vask?", "Hvordan får jeg en kvittering?"), questions(page))
    }

    @Test
    fun refusedFaqShowsTheErrorViewWhoseTryAgainLoadsThem() {
        val binding = openFaq()
        val page = binding.viewModel!!
        assertTrue(waitFor { page.viewState.get() == FaqViewModel.State.ERROR })

        // Filled only after ERROR is reached, so the first load finds no list and the try-again's
        // reload finds this one.
        faq.lists["GetErhvervFaq"] = listOf(Question("Hvordan tanker jeg?", "Vælg standeren og dit kort.", 5))
        binding.errorView.findViewById<View>(dk.ok.android.findtank.business.R.id.error_button_frame)!!.performClick()
        assertTrue(waitFor { page.viewState.get() == FaqViewModel.State.CONTENT })
        assertEquals(listOf("Hvordan tanker jeg?"), questions(page))
    }
}
