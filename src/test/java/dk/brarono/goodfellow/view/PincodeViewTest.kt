/*
 * Drives PincodeView through its own buttons, found by walking the view tree and keyed by their
 * label text, and records each pincode the view hands to setOnPincode. Checks that delete removes
 * the last digit, that a code is reported once four digits are in, and that reset() starts a new
 * code from scratch.
 */
package dk.brarono.goodfellow.view

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PincodeViewTest {

    /**
     * Recursive: a Button is a key, a ViewGroup contributes its children's keys, and any other
     * view adds none.
     */
    private fun keys(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { keys(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun keypadGivesTheFourDigitsWithDeletesAppliedAndResetStartsOver() {
        val view = PincodeView(RuntimeEnvironment.getApplication())
        val pincodes = mutableListOf<String>()
        view.setOnPincode { pincodes.add(it) }
        val keys = keys(view).associateBy { it.text.toString() }
        fun press(vararg labels: String) = labels.forEach { keys.getValue(it).performClick() }

        press("1", "2", "9", "\u232B", "3")
        assertEquals(emptyList<String>(), pincodes)
        // 4 completes "1234"; the 5 pressed after it produces no second pincode.
        press("4", "5")
        assertEquals(listOf("1234"), pincodes)

        view.reset()
        press("0", "0", "0", "7")
        // Leading zeros are kept because the code is reported as a string, "0007".
        assertEquals(listOf("1234", "0007"), pincodes)
    }
}
