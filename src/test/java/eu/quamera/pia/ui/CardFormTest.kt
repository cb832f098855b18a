package eu.quamera.pia.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import card.input.ManualEntryFragment
import config.EntryMode
import android.util.Base64
import android.webkit.WebView
import app.payment.error.PaymentErrorCode
import dk.brarono.okarrivalkit.R
import eu.quamera.pia.PiaSDK
import eu.quamera.pia.ProcessResult
import eu.quamera.pia.ui.webview.ThreeDSecureActivity
import eu.quamera.pia.ui.webview.ThreeDSecureActivity.IntentKey
import failure.ProcessErrorWrapper
import failure.ThreeDSecureErrorWrapper
import listener.ManualEntryListener
import model.PaymentResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/**
 * The card-entry SDK's 3-D Secure screen shows the bank's page from the HTML it is started with
 * and hands back how the page ended once the bank redirects to the return address (fed to the
 * screen's web view client as the address the page would load). Its card form, hosted as the
 * SDK's card-process screen would host it, checks each field through its presenter as it is typed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CardFormTest {

    private val returnUrl = "https://merchant.example/3ds-return"
    private val bankPage = "<html><body><form action=\"https://bank.example/acs\">Code: <input name=\"otp\"/></form></body></html>"

    private fun threeDSecure(html: String?): ThreeDSecureActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThreeDSecureActivity::class.java)
            .putExtra("bundle_redirect_ok", returnUrl)
        if (html != null) intent.putExtra("bundle_html", html)
        return Robolectric.buildActivity(ThreeDSecureActivity::class.java, intent).setup().get()
    }

    private fun outcome(activity: Activity): Pair<ProcessResult, PaymentResult> {
        assertTrue(activity.isFinishing)
        val data = shadowOf(activity).resultIntent
        @Suppress("DEPRECATION")
        return data.getSerializableExtra(IntentKey.PROCESS_RESULT_INTENT_KEY.name) as ProcessResult to
            data.getParcelableExtra<PaymentResult>(IntentKey.PIA_RESULT_INTENT_KEY.name)!!
    }

    private fun redirect(screen: ThreeDSecureActivity, url: String) {
        val view = screen.findViewById<WebView>(R.id.three_d_wv)!!
        assertTrue(shadowOf(view).webViewClient.shouldOverrideUrlLoading(view, url))
    }

    /** The bank's page shows; its redirect with OK succeeds, with an error code fails, and no page fails at once. */
    @Test
    fun threeDSecureShowsTheBanksPageAndReportsHowItEnded() {
        val screen = threeDSecure(bankPage)
        assertFalse(screen.isFinishing)
        val shown = shadowOf(screen.findViewById<WebView>(R.id.three_d_wv)!!).lastLoadData
        assertEquals(bankPage, String(Base64.decode(shown.data, Base64.DEFAULT)))
        assertEquals("text/html", shown.mimeType)
        redirect(screen, "$returnUrl?responseCode=OK")
        val (done, paid) = outcome(screen)
        assertTrue(done is ProcessResult.Success)
        assertTrue(paid.success)

        val refused = threeDSecure(bankPage)
        redirect(refused, "$returnUrl?responseCode=99")
        val (failed, result) = outcome(refused)
        assertFalse(result.success)
        assertEquals(PaymentErrorCode.UNKNOWN_TERMINAL_ERROR, result.error?.errorCode)
        val why = (failed as ProcessResult.Failure<*>).error as ThreeDSecureErrorWrapper.WebViewFailure
        assertTrue(why.cause is ProcessErrorWrapper.UnknownTerminalError)

        val (missing, noPage) = outcome(threeDSecure(null))
        assertEquals(PaymentErrorCode.THREE_D_SECURE_PAGE_NOT_FOUND, noPage.error?.errorCode)
        assertTrue((missing as ProcessResult.Failure<*>).error is ThreeDSecureErrorWrapper.MissingHtml)
    }

    /** The SDK's card-process screen as far as the card form needs it. */
    class CardProcessHost : AppCompatActivity(), ManualEntryListener {
        var taps = 0

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun onPayClicked() {
            taps++
        }

        override fun getOrder() = ManualEntryListener.Order(0.0, "DKK")

        override fun onCardFormReset(reset: Boolean) {}
    }

    private lateinit var form: ManualEntryFragment

    private fun cardForm(): CardProcessHost {
        PiaSDK.a().b = EntryMode.SAVE_CARD
        val host = Robolectric.buildActivity(CardProcessHost::class.java).setup().get()
        form = ManualEntryFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, form).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun field(id: Int): EditText = form.requireView().findViewById<EditText>(id)!!

    private fun type(id: Int, text: String) {
        field(id).requestFocus()
        field(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val expiry = "12/%02d".format((Calendar.getInstance().get(Calendar.YEAR) + 2) % 100)

    /** A valid number, expiry and code move the focus on field by field and enable the save button, which hands the tap on. */
    @Test
    fun cardFormEnablesSaveOnceEveryFieldIsValid() {
        val host = cardForm()
        val save = form.requireView().findViewById<Button>(R.id.action_button)!!
        assertEquals(host.getString(R.string.pia_save_card_btn), save.text.toString())
        assertEquals(View.GONE, form.requireView().findViewById<View>(R.id.save_card_check_layout)!!.visibility)
        assertFalse(save.isEnabled)

        type(R.id.card_number_et, "4111 1111 1111 1111")
        assertTrue(field(R.id.expiry_date_et).hasFocus())
        assertNull(field(R.id.card_number_et).error?.toString())
        type(R.id.expiry_date_et, expiry)
        assertTrue(field(R.id.cvc_et).hasFocus())
        assertFalse(save.isEnabled)
        type(R.id.cvc_et, "123")
        assertTrue(save.isEnabled)

        save.performClick()
        assertEquals(1, host.taps)
        assertFalse(save.isEnabled)
    }

    /** A number that fails its checksum, a Maestro card to save, a past expiry and a short code each show their error. */
    @Test
    fun cardFormShowsTheErrorOfEachInvalidField() {
        val host = cardForm()
        val save = form.requireView().findViewById<Button>(R.id.action_button)!!
        type(R.id.card_number_et, "4111 1111 1111 1112")
        assertEquals(host.getString(R.string.pia_validation_msg_invalid_card_number), field(R.id.card_number_et).error?.toString())
        assertTrue(field(R.id.card_number_et).hasFocus())

        type(R.id.card_number_et, "6759 6498")
        assertEquals(host.getString(R.string.pia_validation_msg_save_maestro_not_supported), field(R.id.card_number_et).error?.toString())

        type(R.id.card_number_et, "5500 0000 0000 0004")
        type(R.id.expiry_date_et, "01/20")
        assertEquals(host.getString(R.string.pia_validation_msg_invalid_expiry_date), field(R.id.expiry_date_et).error?.toString())
        assertTrue(field(R.id.expiry_date_et).hasFocus())

        type(R.id.expiry_date_et, expiry)
        type(R.id.cvc_et, "12")
        field(R.id.card_number_et).requestFocus()
        assertEquals(host.getString(R.string.pia_validation_msg_invalid_cvc), field(R.id.cvc_et).error?.toString())
        assertFalse(save.isEnabled)
    }
}
