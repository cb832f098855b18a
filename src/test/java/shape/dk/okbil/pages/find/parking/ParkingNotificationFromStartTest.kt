package shape.dk.okbil.pages.find.parking

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.di.AppComponentFactory
import backend.BackendCall
import backend.ParkingRoutes
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import dk.ok.android.findtank.business.R
import okhttp3.Headers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.extendparkingnotification.ParkingNotificationIntentBroadcast
import shape.dk.okbil.extendparkingnotification.ParkingNotificationService
import shape.dk.okbil.push.MyFirebaseMessagingService
import shape.dk.okbil.richnotificationkit.RichNotification
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.concurrent.thread
import kotlin.math.ceil

/**
 * The parking notification from the app's start: a parking started in the app, the back end's push that it is about to
 * end (category "parkering_forlaeng") arrives while the app is in the background, the parking notification shows the
 * area and the price of extending it, and its extend button extends the parking on the back end; an extend that the
 * back end refuses shows the app's error in the notification. A parking started by its area code is extended so at each push.
 */
abstract class ParkingNotificationFromStartTest : ParkingFromStartTest() {

    protected val app = RuntimeEnvironment.getApplication()

    /** The job that ParkingNotificationIntentBroadcast queues its intents under. */
    private val notificationJob = 4369

    /** The broadcasts to the notification's receiver so far (the receiver points each at the service that it queues it for). */
    private fun broadcasts() = shadowOf(app).broadcastIntents.filter {
        it.component?.className in listOf(ParkingNotificationIntentBroadcast::class.java.name, ParkingNotificationService::class.java.name)
    }

    /** Parks for [job], puts the app in the background and has the back end's push arrive: the notification's texts. */
    protected fun parkAndPush(job: String): Pair<String, View> {
        park(job)
        val token = AppComponentFactory.instance.parkingSessions.parkingSessions().waitForResult().value.single().parkingSession.token
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(emptyList())
        return token to push(token)
    }

    /** Has the back end's push that the parking [token] is about to end arrive (the app in the background): the notification's texts. */
    protected fun push(token: String): View {
        // The parking's cards told the notification's receiver already (no notification is on show yet).
        scheduler.cancel(notificationJob)
        val before = broadcasts().size
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("okbil@fcm.example")
            .addData("category", "parkering_forlaeng").addData("sessionId", token).build())
        waitFor("the push handed to the notification service") { broadcasts().drop(before).any { it.action == RichNotification.IntentActions.StartedFromFirebaseService.name } }
        runJob(broadcasts().drop(before))
        return shown(token)
    }

    /** The notification on show for the parking [token], its large view as the system shows it. */
    protected fun shown(token: String): View =
        app.getSystemService(NotificationManager::class.java)!!.activeNotifications.single { it.id == token.hashCode() }
            .notification.bigContentView.apply(app, FrameLayout(app))

    protected fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Taps [button] in the notification [shown]: the system sends the broadcast that it holds and runs the job it queues. */
    protected fun tap(shown: View, button: Int) {
        val before = broadcasts().size
        shown.findViewById<View>(button)!!.performClick()
        waitFor("the button's broadcast") { broadcasts().size > before }
        runJob(broadcasts().drop(before))
    }

    private val scheduler get() = app.getSystemService(JobScheduler::class.java)!!

    /**
     * The system's part once [intents] have reached the notification's receiver, which queues them as the work of
     * ParkingNotificationService's job: the job runs them in order on a worker thread of one service, as JobScheduler
     * and JobIntentService do (Robolectric's JobScheduler only keeps the job).
     */
    private fun runJob(intents: List<Intent>) {
        waitFor("the notification service's job") { scheduler.getPendingJob(notificationJob) != null }
        assertEquals(ComponentName(app, ParkingNotificationService::class.java), scheduler.getPendingJob(notificationJob)!!.service)
        val service = Robolectric.buildService(ParkingNotificationService::class.java).create()
        val work = ParkingNotificationService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        var failure: Throwable? = null
        val worker = thread { try { intents.forEach { work.invoke(service.get(), it) } } catch (e: Throwable) { failure = e } }
        waitFor("the notification service's work") { !worker.isAlive }
        failure?.let { throw it }
        service.destroy()
        scheduler.cancel(notificationJob)
    }

    /** The end time that the back end holds for the device's parking. */
    protected fun endAtBackEnd(): Date {
        val held = parking.answer(BackendCall("POST", "/HentIgangvaerendeParkeringer", Headers.headersOf("OK-App-DeviceId", "device-1"), ""))!!
        return ParkingRoutes.parse(JsonParser.parseString(held.body).asJsonObject.getAsJsonArray("ParkeringService_IgangvaerendeParkeringer")
            .single().asJsonObject.getAsJsonObject("actualPriceModel").getAsJsonObject("priceCalculation")["endTime"].asString)
    }
}

class ParkingNotificationExtendFromStartTest : ParkingNotificationFromStartTest() {
    @Test
    fun theNotificationsExtendButtonExtendsTheParkingAtEachPush() {
        val (token, shown) = parkAndPush("extend")
        val end = endAtBackEnd()
        assertEquals("Torvet", shown.text(R.id.areaTextView))
        // The back end's price of the parking extended by an hour (the choice it starts from): the whole time at 12 kroner an hour.
        val minutes = ceil((end.time + 60 * 60_000 - began.time) / 60_000.0)
        assertEquals("${Math.round(minutes * 12 / 60 * 100) / 100.0}".replace('.', ',') + " kr", shown.text(R.id.priceTextView))

        tap(shown, R.id.actionButton)
        val extended = endAtBackEnd()
        assertEquals(end.time + 60 * 60_000, extended.time)
        val confirmation = shown(token)
        assertEquals(SimpleDateFormat("HH:mm").format(extended), confirmation.text(R.id.newEndtimeTextView))

        // The next push for the parking (started by its area code, so with no position) finds it after the extend and extends it again.
        val again = push(token)
        assertEquals("Torvet", again.text(R.id.areaTextView))
        tap(again, R.id.actionButton)
        assertEquals(extended.time + 60 * 60_000, endAtBackEnd().time)
    }
}

class ParkingNotificationExtendRefusedFromStartTest : ParkingNotificationFromStartTest() {
    @Test
    fun anExtendOfAParkingStoppedMeanwhileShowsTheAppsError() {
        val (token, shown) = parkAndPush("stop")
        // The parking is stopped at the back end (from the user's other phone, say) before the extend button is tapped.
        parking.answer(BackendCall("POST", "/AfslutParkering", Headers.headersOf("OK-App-DeviceId", "device-1"), """{"parkeringToken":"$token"}"""))
        tap(shown, R.id.actionButton)
        val error = shown(token)
        // The app's error title and button, with the refusal's description from the back end.
        assertEquals("Der opstod en fejl", error.text(R.id.errorTitleTextView))
        assertEquals("Fejl ${ParkingRoutes.NOT_ACTIVE}", error.text(R.id.errorBodyTextView))
        assertEquals("Tilbage", error.text(R.id.actionButton))
    }
}

class ParkingNotificationCancelFromStartTest : ParkingNotificationFromStartTest() {
    @Test
    fun aCancelOfAParkingTheAppNoLongerHoldsShowsTheAppsError() {
        val (token, shown) = parkAndPush("stop")
        tap(shown, R.id.cancelParkingButton)
        val confirmation = shown(token)
        // The app's parkings no longer hold it (cleared meanwhile) when the cancel is confirmed.
        AppComponentFactory.instance.parkingSessionsCache.persist(emptyList()).waitForResult()
        tap(confirmation, R.id.cancelActionButton)
        waitFor("the app's error") { shown(token).findViewById<TextView>(R.id.errorTitleTextView) != null }
        assertEquals("Fejlmeddelelse", shown(token).text(R.id.errorTitleTextView))
    }
}
