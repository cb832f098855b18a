package shape.dk.okbil.pages.other.app_deprecation

import app.di.AppComponentFactory
import app.dialog.DialogQueue
import backend.AccountRoutes
import backend.LocalBackend
import backend.SettingsRoutes
import dk.ok.android.findtank.business.R
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.startApp
import shape.dk.okbil.waitFor

/**
 * The app's version check at its start: the back end's app status and settings close an old
 * version (the blocking card) or ask it to update (the update card). This build is 5.0.4.
 */
@RunWith(RobolectricTestRunner::class)
class AppDeprecationFromStartTest {

    companion object {
        lateinit var backend: LocalBackend
        val routes = SettingsRoutes()

        @BeforeClass @JvmStatic fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(), routes)).start()
        }

        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() {
        clearSharedAppState()
    }

    /** The card shown on the app's deprecation dialog once the start's calls are answered. */
    private fun shownCard(): AppDeprecationViewModel {
        startApp()
        val queue = AppComponentFactory.dialogQueue as DialogQueue
        assertTrue(waitFor { (queue.currentDialog as? DaldaTraViewModel)?.isCardVisible?.get() == true })
        val dialog = queue.currentDialog as DaldaTraViewModel
        assertEquals(DialogCategory.AppDeprecation, dialog.id)
        return dialog.items.single() as AppDeprecationViewModel
    }

    @Test
    fun aClosedVersionIsBlocked() {
        routes.closedBelow = "5.1"
        routes.updateBelow = "0"
        val card = shownCard()
        assertEquals(R.drawable.app_blocked_icon, card.iconImage.get())
        assertFalse(card.showPlayStoreButton.get())
    }

    @Test
    fun anOutdatedVersionIsAskedToUpdate() {
        routes.closedBelow = "0"
        routes.updateBelow = "5.1"
        val card = shownCard()
        assertEquals(R.drawable.version_deprecation_icon, card.iconImage.get())
        assertTrue(card.showPlayStoreButton.get())
    }
}
