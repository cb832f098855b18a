/*
 * Tests AppEVChargingSessionStatusBackendComponent with a named Firebase app set on AppState.
 * Every result its stream sends is collected into a queue on the component's own executor. The
 * test expects watching "status-7" to send invalidatedCache, then a finished status with null.
 * Watching the same id again is expected to send nothing within 300 ms.
 */
package shape.dk.okbil.pages.find.ev_charging.sessions

import android.app.Application
import app.bootstrap.AppState
import app.util.date.ObserverKey
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStatus
import dk.brarono.evchargingkit.models.sessions.EVChargingSessionStatus
import dk.brarono.evchargingkit.models.sessions.EVSessionStatusError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The EV progress follows a charging session through its status document: watching a session
 * first resets observers, and a session whose document is gone is reported finished.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppEVChargingSessionStatusBackendComponentTest {

    @Test
    fun watchedSessionWithoutStatusDocumentIsFinished() {
        // The app is registered under its own name, "ev-test", and set on AppState before the
        // component is built.
        AppState.crashReporter = FirebaseApp.initializeApp(
            RuntimeEnvironment.getApplication(),
            FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("ev-test").setApiKey("key").build(),
            "ev-test"
        )
        val backend = AppEVChargingSessionStatusBackendComponent()
        val received = LinkedBlockingQueue<Result<EVChargingSessionStatus, EVSessionStatusError>>()
        // Results are delivered on the component's executor; the blocking queue lets the test
        // thread wait in poll until one arrives.
        backend.stream.observe(ObserverKey(), false).onNotification(backend.executor) { received.put(it) }

        backend.watch("status-7")

        // poll gives null after 5 seconds, so a missing result fails here.
        assertEquals(EVSessionStatusError.invalidatedCache, received.poll(5, TimeUnit.SECONDS)?.error)
        assertEquals(
            EVChargingSessionStatus("status-7", EVChargingStatus.SessionStatus.finished(null)),
            received.poll(5, TimeUnit.SECONDS)?.value
        )
        backend.watch("status-7")
        // A second watch of the same id must send nothing within 300 ms.
        assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS))
    }
}
