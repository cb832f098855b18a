package shape.dk.okbil

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import app.dialog.DialogQueue
import backend.AccountRoutes
import backend.LocalBackend
import com.google.firebase.FirebaseApp
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okdevicekit.entities.Device
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceStore
import services.ServiceLocator
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.MainViewModel
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionItemViewModel

/** Starts the app as the host does: CustomApplication, the launcher (given [launch]'s action, data and extras), then MainActivity. */
fun startApp(launch: Intent? = null): MainActivity {
    val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java, launch).setup().get()
    return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
}

/** The binding of [activity]'s content view. */
fun <T : ViewDataBinding> bindingOf(activity: Activity): T =
    DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

/** Taps the bottom tab [id] (0 find, 1 messages, 2 me, 3 settings) and hands back the main view model. */
fun MainActivity.tab(id: Int): MainViewModel {
    val binding = bindingOf<MainBinding>(this)
    onNavigationItemSelected(binding.bottomNavigation.menu.findItem(id))
    return binding.viewModel!!
}

/** Opens the activity that [from] started last, checking it is [page]. */
fun <T : Activity> openStarted(from: Activity, page: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(page.name, intent?.component?.className)
    return Robolectric.buildActivity(page, intent).setup().get()
}

/** Runs the main looper until [done] holds (the app's components answer on their own threads). */
fun waitFor(done: () -> Boolean): Boolean {
    repeat(100) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(50)
    }
    return false
}

val MainActivity.root: View get() = window.decorView

/**
 * Taps [card] (the card [token]) in the payment method picker. The picker closes at once under
 * Robolectric, while on a device its closing animation outlasts the background write of the chosen
 * card that the flow reads as the picker closes; so the main looper waits for that write.
 */
fun pickPaymentCard(card: PaymentMethodSelectionItemViewModel, token: String, root: View) {
    card.onPaymentViewClicked(root)
    val end = System.currentTimeMillis() + 60_000
    while (PreferenceStore.get<String>(PreferredPaymentMethodComponent.Keys.preferredPaymentMethodIdKey, null) != token) {
        assertTrue("the chosen card is not stored", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
    // The store tells the flow right after the write.
    Thread.sleep(20)
}

/** Forgets what outlives one test in the app's static parts: Firebase's apps and the dialogs on show or queued. */
fun clearSharedAppState() {
    FirebaseApp.clearInstancesForTest()
    ServiceLocator.getCardService().dialogs.clear()
    (AppComponentFactory.dialogQueue as DialogQueue).apply { currentDialog = null; queues.values.forEach { it.clear() } }
}

/** The device that the app registered on the back end at its start (the back end's stand-in numbers them "device-1", "device-2"...), once the app holds it. */
fun registeredDevice(): Device {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        AppComponentFactory.instance.deviceCache.device().waitForResult().value?.let { return it }
        assertTrue("no device registered", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }
}

/**
 * A from-start test class whose jobs need no part of the back end but the one every start needs: the back end's
 * stand-in with its account part, which registers and answers the app's device (and logs users in and out).
 */
abstract class WithAccountBackend {
    companion object {
        lateinit var accountBackend: LocalBackend
        @BeforeClass @JvmStatic fun startAccountBackend() { accountBackend = LocalBackend(listOf("appservice-test.example"), listOf(AccountRoutes())).start() }
        @AfterClass @JvmStatic fun stopAccountBackend() = accountBackend.shutdown()
    }
}
