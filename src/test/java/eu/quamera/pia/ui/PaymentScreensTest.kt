/*
 * Each test builds a payment screen from an intent and then plays the provider's part. For the web
 * screens it feeds the web view client the addresses a provider page would load, and for the
 * wallet screen it delivers a callback intent. It then reads the result intent the screen finished
 * with. setUp points AppState at the Robolectric application and clears the SDK's mode and
 * registration before every test, so a test that needs a registration installs its own. Screens
 * that get their page from the registration can answer after setup() has returned, so waitFor
 * keeps running the main looper until the expected page or started activity appears.
 */
package eu.quamera.pia.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.bootstrap.AppState
import app.payment.error.PaymentErrorCode
import config.EntryMode
import dk.brarono.okarrivalkit.R
import eu.quamera.pia.PiaSDK
import eu.quamera.pia.ProcessResult
import eu.quamera.pia.ui.wallet.WalletPaymentActivity
import eu.quamera.pia.ui.webview.PayPalActivity
import eu.quamera.pia.ui.webview.PaytrailActivity
import model.MerchantInfo
import model.PaymentResult
import model.TransactionInfo
import mvp.BasePresenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The card-payment SDK's screens open from the intent a merchant app builds and hand back how the
 * payment ended once the provider's page (fed to the screen's web view client as the addresses it
 * would load) or the wallet app finishes, cancels or fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentScreensTest {

    /**
     * Both the OK redirect extra and the transaction's return address use this value. Addresses
     * starting with it are the ones the tests expect a screen to take over and end on.
     */
    private val returnUrl = "https://merchant.example/return"
    /**
     * The Paytrail test expects this merchant id, m1, in the terminal address the screen loads.
     */
    private val merchant = MerchantInfo("m1", true)

    @Before
    fun setUp() {
        // Set before any screen is built, so code that reads AppState.appContext finds the test
        // application.
        AppState.appContext = RuntimeEnvironment.getApplication()
        // Both values live on the SDK, not on the test instance. Clearing them here keeps one
        // test's mode or registration from reaching the next test.
        PiaSDK.a().b = null
        PiaSDK.a().registration = null
    }

    /**
     * Sleeps in real time and does not only idle the looper, because the awaited work may finish
     * on another thread. Idling after each sleep then runs whatever that thread posted back to the
     * main looper before the condition is checked again.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            // Once the 60 s deadline passes, check throws IllegalStateException naming the awaited
            // thing, so a screen that never loads fails the test instead of hanging it.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * The Paytrail and PayPal screens both show their page in the view with id three_d_wv. The !!
     * fails the test at once if the layout lacks that view.
     */
    private fun webView(activity: Activity): WebView = activity.findViewById<WebView>(R.id.three_d_wv)!!

    /**
     * The cast to ProcessResult? lets a missing process result come back as null. The payment
     * result, however, must be present, or the !! throws.
     */
    private fun outcome(activity: Activity): Pair<ProcessResult?, PaymentResult> {
        assertTrue(activity.isFinishing)
        // A cancelled or failed payment also finishes with RESULT_OK, so only the extras tell how
        // it ended.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        // The untyped getSerializableExtra and getParcelableExtra overloads are deprecated from
        // API 33 on.
        @Suppress("DEPRECATION")
        return data.getSerializableExtra(BasePresenterActivity.PROCESS_RESULT) as ProcessResult? to
            data.getParcelableExtra<PaymentResult>(BasePresenterActivity.PAYMENT_RESULT)!!
    }

    /**
     * Gives the screen merchant m1, transaction t1 and returnUrl. setup() runs create, start and
     * resume, so the terminal page is already loading when the screen is returned.
     */
    private fun paytrail(): PaytrailActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PaytrailActivity::class.java)
            .putExtra("BUNDLE_MERCHANT_INFO", merchant)
            .putExtra("BUNDLE_TRANSACTION_INFO", TransactionInfo("t1", returnUrl, null))
            .putExtra("bundle_redirect_ok", returnUrl)
        return Robolectric.buildActivity(PaytrailActivity::class.java, intent).setup().get()
    }

    /** Paytrail's terminal page for the transaction; each way the page can end comes back. */
    @Test
    fun paytrailLoadsTheTerminalAndReportsEachEnding() {
        val first = paytrail()
        // The terminal address carries the merchant id and the transaction id as query parameters,
        // here m1 and t1.
        assertEquals(
            "https://test.epayment.quamera.eu/Terminal/default.aspx?merchantId=m1&transactionId=t1",
            shadowOf(webView(first)).lastLoadedUrl
        )
        // A page of the provider's own is left to the web view.
        val view = webView(first)
        val client = shadowOf(view).webViewClient
        // A false return means the web view loads the address itself and the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://test.epayment.quamera.eu/Terminal/card.aspx"))
        // A true return means the screen handled the address. A return address with
        // responseCode=OK finishes the screen with Success.
        assertTrue(client.shouldOverrideUrlLoading(view, "$returnUrl?transactionId=t1&responseCode=OK"))
        val (done, paid) = outcome(first)
        assertTrue(done is ProcessResult.Success)
        assertTrue(paid.success)

        // Each return address maps to the error code it must yield. responseCode=Cancel gives no
        // error, a numeric code such as 17 gives an unknown terminal error, and an address without
        // responseCode gives an unidentified redirect.
        val endings = mapOf(
            "$returnUrl?responseCode=Cancel" to null,
            "$returnUrl?responseCode=17" to PaymentErrorCode.UNKNOWN_TERMINAL_ERROR,
            "$returnUrl?transactionId=t1" to PaymentErrorCode.UNIDENTIFIED_WEBVIEW_REDIRECT_URL,
        )
        // Each case needs a fresh screen, because each ending finishes the screen it is fed to.
        for ((url, code) in endings) {
            val screen = paytrail()
            // The test ignores the return value here and checks only the result the screen
            // finishes with.
            shadowOf(webView(screen)).webViewClient.shouldOverrideUrlLoading(webView(screen), url)
            val (process, result) = outcome(screen)
            // The address is the assertion message, so a failure shows which ending broke.
            assertFalse(url, result.success)
            assertEquals(url, code, result.error?.errorCode)
            // A null expected code marks the cancel case, which must come back as a Cancellation;
            // every other case must come back as a Failure.
            assertTrue(url, if (code == null) process is ProcessResult.Cancellation else process is ProcessResult.Failure<*>)
        }

        // The provider's terminal itself means the payment's data was rejected.
        val screen = paytrail()
        // This ending is driven through onPageStarted rather than shouldOverrideUrlLoading, so the
        // screen reacts when that page starts loading; the favicon argument is null.
        shadowOf(webView(screen)).webViewClient.onPageStarted(webView(screen), "https://epayment.quamera.eu/Terminal/default.aspx", null)
        assertEquals(PaymentErrorCode.TERMINAL_VALIDATION_ERROR, outcome(screen).second.error?.errorCode)
    }

    /** Without the transaction's data the Paytrail screen ends with that error instead of loading. */
    @Test
    fun paytrailWithoutTransactionInfoEndsWithItsError() {
        // The intent carries only the merchant info, with neither transaction info nor a redirect
        // extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), PaytrailActivity::class.java).putExtra("BUNDLE_MERCHANT_INFO", merchant)
        val screen = Robolectric.buildActivity(PaytrailActivity::class.java, intent).setup().get()
        // outcome can be read straight after setup(), because by then the screen has already
        // finished.
        assertEquals(PaymentErrorCode.TRANSACTION_INFO_NULL, outcome(screen).second.error?.errorCode)
    }

    /** PayPal's page comes from the merchant's registration; closing the screen cancels. */
    @Test
    fun payPalLoadsTheRegisteredPageAndTheCloseButtonCancels() {
        // The registration's storeCard flag must be false for PayPal, and the callback itself
        // asserts this. The second field of the returned transaction is the address the screen
        // must load.
        PiaSDK.a().registration = PiaSDK.PaymentRegistration { storeCard ->
            assertFalse(storeCard)
            TransactionInfo("t2", "https://paypal.example/checkout?token=t2", null)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PayPalActivity::class.java)
            .putExtra("BUNDLE_MERCHANT_INFO", merchant)
            .putExtra("bundle_redirect_ok", returnUrl)
        val screen = Robolectric.buildActivity(PayPalActivity::class.java, intent).setup().get()
        // The page loads only after the registration answers, so the test waits instead of
        // asserting right after setup().
        waitFor("PayPal's page") { shadowOf(webView(screen)).lastLoadedUrl == "https://paypal.example/checkout?token=t2" }
        // The screen's loading flag must be false once its page has loaded.
        assertFalse(screen.loading)

        // The close button ends the screen as a Cancellation, with no error in the payment result.
        screen.findViewById<android.view.View>(R.id.action_close)!!.performClick()
        val (process, result) = outcome(screen)
        assertTrue(process is ProcessResult.Cancellation)
        assertFalse(result.success)
        assertNull(result.error)
    }

    /** Vipps opens for the registered payment, and its callback's status decides the result. */
    @Test
    fun walletOpensVippsAndReportsItsStatus() {
        PiaSDK.a().b = EntryMode.PAY_WITH_VIPPS
        // The registration returns no page address but a third field, which the wallet screen must
        // open as the data of the activity it starts.
        PiaSDK.a().registration = PiaSDK.PaymentRegistration { TransactionInfo("t3", null, "vipps://pay?token=t3") }
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's package manager starts with no packages, so installing this one makes the
        // wallet app count as present. The Swish test installs nothing and gets
        // WALLET_APP_NOT_FOUND.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "no.dnb.vipps" })
        // The controller is kept so that the wallet app's return can later be delivered to the
        // same screen through newIntent.
        val controller = Robolectric.buildActivity(WalletPaymentActivity::class.java, Intent(app, WalletPaymentActivity::class.java)).setup()
        val screen = controller.get()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity on the next
        // line still returns it.
        waitFor("Vipps to open") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(Uri.parse("vipps://pay?token=t3"), shadowOf(screen).nextStartedActivity.data)

        // newIntent hands the callback to the running screen. With status 100 the result must be a
        // success.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("merchant://vipps?status=100")))
        assertTrue(screen.isFinishing)
        @Suppress("DEPRECATION")
        assertTrue(shadowOf(screen).resultIntent.getParcelableExtra<PaymentResult>("BUNDLE_COMPLETE_RESULT")!!.success)
    }

    /** A Vipps callback without a status ends the payment as failed. */
    @Test
    fun walletReportsAVippsCallbackWithoutStatusAsFailed() {
        PiaSDK.a().b = EntryMode.PAY_WITH_VIPPS
        PiaSDK.a().registration = PiaSDK.PaymentRegistration { TransactionInfo("t4", null, "vipps://pay?token=t4") }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "no.dnb.vipps" })
        val controller = Robolectric.buildActivity(WalletPaymentActivity::class.java, Intent(app, WalletPaymentActivity::class.java)).setup()
        // The callback is delivered without waiting for the wallet app to open. With no status
        // query parameter, the result must carry REQUEST_FAILED.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("merchant://vipps")))
        @Suppress("DEPRECATION")
        val result = shadowOf(controller.get()).resultIntent.getParcelableExtra<PaymentResult>("BUNDLE_COMPLETE_RESULT")!!
        assertEquals(PaymentErrorCode.REQUEST_FAILED, result.error?.errorCode)
    }

    /** Without the wallet app the wallet screen ends at once. */
    @Test
    fun walletEndsWhenSwishIsNotInstalled() {
        // Only the mode is set and no package is installed, so the screen finishes during setup()
        // and needs no registration.
        PiaSDK.a().b = EntryMode.PAY_WITH_SWISH
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(WalletPaymentActivity::class.java, Intent(app, WalletPaymentActivity::class.java)).setup().get()
        assertTrue(screen.isFinishing)
        @Suppress("DEPRECATION")
        val result = shadowOf(screen).resultIntent.getParcelableExtra<PaymentResult>("BUNDLE_COMPLETE_RESULT")!!
        assertEquals(PaymentErrorCode.WALLET_APP_NOT_FOUND, result.error?.errorCode)
    }
}
