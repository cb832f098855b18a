package shape.dk.okbil.pages.find.free_ev_charging

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.EvRoutes
import backend.LocalBackend
import backend.PaymentRoutes
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import java.time.Duration
import navigation.DialogCategory
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import preferences.PreferenceStore
import services.ServiceLocator
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.root

/**
 * Free EV charging from the app's start, against the back end's stand-in: a charger's free-charging
 * link (chargerId, connectorId) opens the free charging card as the app comes up; its start asks the
 * back end for a free start on that connector, and the card then tells the driver to plug in; stopping
 * it ends the charging at the back end. The link's data reaches the app through Branch's session, which
 * can't run here (its service can't be had, and the first commit starts no session): the test hands the
 * data to the app's link handling as that session would, while the launcher opens.
 */
@RunWith(RobolectricTestRunner::class)
abstract class FreeEVChargingFromStartTest {

    companion object {
        val ev = EvRoutes(PaymentRoutes())
        lateinit var backend: LocalBackend
        @BeforeClass @JvmStatic fun up() {
            backend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes(), ev)).start()
        }
        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    @After
    fun clearAppState() = clearSharedAppState()

    /**
     * Runs the main looper until [value] is there. The clock moves on, so that the card's animations play
     * (their ends move the card on), and the card's window is shown: Robolectric adds a dialog's window as
     * not visible to the app, so a Lottie animation in it would never start.
     */
    protected fun <T : Any> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            value()?.let { return it }
            assertTrue("no $what", System.currentTimeMillis() < end)
            ServiceLocator.getCardService().dialogs.mapNotNull { (it.dialog as? Dialog)?.window?.decorView }
                .filter { it.windowVisibility != View.VISIBLE }.mapNotNull { it.parent }
                .forEach { root -> root.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Starts the app from the free-charging link of [chargerId]'s connector [connectorId]: the free charging card opens. */
    protected fun startFromLink(chargerId: String, connectorId: Int): Pair<MainActivity, FreeEVPopoverViewModel> {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        assertTrue(AppComponentFactory.universalLinkHandling.handleUniversalLinkType("start-free-charging",
            JSONObject().put("chargerId", chargerId).put("connectorId", connectorId)))
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val card = waitFor("free charging card") {
            ServiceLocator.getCardService().dialogs.lastOrNull { it.identifier.id == DialogCategory.FreeEvCharge }
                ?.let { (it.navController as? DaldaTraViewModel)?.items?.filterIsInstance<FreeEVPopoverViewModel>()?.lastOrNull() }
        }
        assertEquals("Lad op med Voltaro", card.titleText.get())
        return main to card
    }

    /** Whether a shown dialog holds [text]. */
    protected fun shown(text: String): Boolean = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { views(it.window!!.decorView) }.filterIsInstance<TextView>().any { it.text.toString() == text }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The back end's receipt of the charging [chargingToken], as the app would fetch it. */
    protected fun receipt(chargingToken: String): String = OkHttpClient().newCall(Request.Builder()
        .url("https://appservice-test.example/service/appservice.svc/v1/api/v1/Receipt/quickreceipt/$chargingToken").build())
        .execute().body!!.string()
}

class FreeEVChargingStartFromStartTest : FreeEVChargingFromStartTest() {
    @Test
    fun theLinksFreeChargerStartsChargingAndStoppingItEndsIt() {
        val (main, card) = startFromLink("DK*OKE*F1", 1)
        card.onClicked(main.root)
        waitFor("charging started") { true.takeIf { card.titleText.get() == "Du kan nu starte med at lade" && card.isStopButtonVisible.get() == true } }
        val chargingToken = PreferenceStore.getString(FreeEVPopoverViewModel.freeEvTransactionChargingTokenKey, null)!!
        assertTrue(receipt(chargingToken).contains("Ladningen er ikke afsluttet"))

        card.onStopClicked(main.root)
        waitFor("charging stopped") { true.takeUnless { PreferenceStore.contains(FreeEVPopoverViewModel.freeEvTransactionChargingTokenKey) } }
        assertTrue(receipt(chargingToken).contains("OK Hasselager"))
    }
}

class FreeEVChargingRefusedFromStartTest : FreeEVChargingFromStartTest() {
    @Test
    fun aChargerThatIsNotFreeIsRefusedWithTheAppsMessage() {
        val (main, card) = startFromLink("DK*OKE*C2", 1)
        card.onClicked(main.root)
        // The app shows its message for a failed free start, and the card offers the start again.
        waitFor("refusal") { true.takeIf { shown("Kunne ikke forbinde til Examples server.") } }
        waitFor("start offered again") { true.takeIf { card.titleText.get() == "Lad op med Voltaro" && card.isStartButtonVisible.get() == true } }
    }
}
