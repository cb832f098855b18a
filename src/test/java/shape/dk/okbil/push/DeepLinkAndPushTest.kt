package shape.dk.okbil.push

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import app.databinding3.MainBinding
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.settings.faq.FaqActivity
import shape.dk.okbil.registeredDevice
import shape.dk.okbil.richnotificationkit.RichNotification
import shape.dk.okbil.startApp
import shape.dk.okbil.waitFor

/** What reaches the app from outside: a link that opens it, a push message, the parking notification's extend button. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkAndPushTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun linkOpensThePageItNames() {
        val main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/goto?faq")))
        openStarted(main, FaqActivity::class.java)
    }

    /** The link's tab reaches MainActivity from the app's components, here before its screen is first shown (as it may on a device). */
    @Test
    fun linkToATabOpensTheAppOnIt() {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/app/goto?messages"))).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).create()
        val binding = bindingOf<MainBinding>(main.get())
        assertTrue(waitFor { binding.bottomNavigation.menu.getItem(1).isChecked })
        main.start().postCreate(null).resume().visible()
        assertTrue(waitFor { binding.viewPager.currentItem == 1 })
    }

    @Test
    fun pushInTheBackgroundShowsItsNotification() {
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("okbil@fcm.example").addData("title", "Parkering").addData("body", "Udløber snart").build())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(waitFor { notifications.allNotifications.isNotEmpty() })
        val shown = notifications.allNotifications.single()
        assertEquals("Parkering", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)
    }

    /** Offline the flow stops in the service, whose extend notification waits for the parking's area from the back end. */
    @Test
    fun extendButtonQueuesTheNotificationService() {
        val extend = Intent(app, ParkingNotificationIntentBroadcast::class.java)
            .setAction(RichNotification.IntentActions.ViewClicked.name).putExtra("viewId", R.id.actionButton)

        ParkingNotificationIntentBroadcast().onReceive(app, extend)
        val job = app.getSystemService(JobScheduler::class.java)!!.getPendingJob(4369)!!
        assertEquals(ComponentName(app, ParkingNotificationService::class.java), job.service)
    }
}

/** A link whose answer rests on the user's payment methods, which come from the account's back end. */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodLinkTest : WithAccountBackend() {
    @After
    fun clearAppState() = clearSharedAppState()

    /** The MobilePay onboarding link sends a user who has no MobilePay to get the app, not to make it preferred. */
    @Test
    fun mobilePayLinkWithoutMobilePayOpensTheAppStore() {
        val main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/onboarding/set-mobilepay-preferred")))
        registeredDevice()
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity()?.data?.scheme == "market" })
    }
}
