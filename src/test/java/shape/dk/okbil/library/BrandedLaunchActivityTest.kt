/*
 * Checks that the launcher activity forwards its launch intent to MainActivity and then finishes.
 * The test builds an intent with an action, a deep-link URI and one extra, drives
 * BrandedLaunchActivity through its start, and compares each part of the intent that Robolectric
 * recorded as started with the original.
 */
package shape.dk.okbil.library

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.bootstrap.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shape.dk.okbil.pages.MainActivity

/**
 * The launcher hands the launch intent (action, deep link, extras) on to MainActivity and closes.
 * Runs on a plain Application until CustomApplication compiles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrandedLaunchActivityTest {

    /**
     * Runs before each test, so AppState has a context before any activity is built.
     */
    @Before
    fun setUp() {
        // BaseActivity reads the application context through AppState.
        AppState.appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun handsTheLaunchIntentOnToMainActivityAndFinishes() {
        val launch = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.app.link/ev?globalEvseId=DK*OK*E1"))
            .putExtra("NOTIFICATION_TEXT", "https://example.app.link/parking")
        // setup() drives the activity through create, start and resume, so the forwarding and
        // finish have run before the checks below.
        val controller = Robolectric.buildActivity(BrandedLaunchActivity::class.java, launch).setup()
        val activity = controller.get()

        // Robolectric records the intents passed to startActivity instead of starting them, and
        // this takes the next one.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        // The deep link is carried as the intent's data, so comparing the URIs checks that it
        // passed through unchanged.
        assertEquals(launch.data, next.data)
        assertEquals("https://example.app.link/parking", next.getStringExtra("NOTIFICATION_TEXT"))
        assertTrue(activity.isFinishing)
    }
}
