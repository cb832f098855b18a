package shape.dk.okbil.pages.find.station

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import backend.WashRoutes
import dk.brarono.allanaction.demo.FrameAnimationImageView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shape.dk.okbil.pages.find.station.popover.receipts.ReceiptNavigationStepViewModel

/**
 * A wash that runs to its end: the back end's receipt arrives, the progress step plays its closing
 * animation, and the app shows the receipt with the program and its price.
 */
class WashReceiptFromStartTest : WashPurchaseFromStartTest() {

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Robolectric never makes the popover's window visible to its images, so the progress step's
     * closing animation (which the flow waits for) would not play: its drawable is shown as the
     * window would, and the clock moves on so that it runs to its end.
     */
    private fun playAnimations() {
        ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }
            .filterIsInstance<FrameAnimationImageView>().forEach { it.drawable?.setVisible(true, false) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun aWashThatRunsToItsEndShowsItsReceipt() {
        washes.offer(25, 1, WashRoutes.Program(6, "Basis", "", "Vask", 79.0, 1))
        val (main, programs) = programsAt(25)
        start(main, programs, "Basis")
        waitFor("receipt") { playAnimations(); step<ReceiptNavigationStepViewModel>()?.amountInclVAT?.get() != null }
        val receipt = step<ReceiptNavigationStepViewModel>()!!
        assertEquals("DKK 79,00", receipt.amountInclVAT.get())
        assertEquals("Basis", receipt.product.get())
    }
}
