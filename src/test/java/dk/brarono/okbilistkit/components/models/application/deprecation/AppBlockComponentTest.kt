/*
 * Drives AppBlockComponent three times against a scripted status service and checks the screens
 * handed to the delegate and the requests the service received. The service answers "active"
 * false, false and then true, one value per request. The delegate puts each screen into a queue
 * that the test reads with timed polls, so the checks do not depend on the callbacks arriving
 * before shouldBlockApp returns.
 */
package dk.brarono.okbilistkit.components.models.application.deprecation

import android.app.Application
import app.bootstrap.AppState
import app.bootstrap.BuildConfig
import deprecation.AppDeprecationScreen
import dk.brarono.okbilistkit.network.answeringService
import dk.brarono.okbilistkit.network.reply
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The block check at start: the status service is asked about this build; a version it no longer
 * allows gets the blocking screen with the service's message (once), an allowed one none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppBlockComponentTest {

    @Test
    fun aRefusedVersionIsBlockedOnceUntilTheServiceAllowsItAgain() {
        AppState.appContext = RuntimeEnvironment.getApplication()
        BuildConfig.BuildSettings.APPLICATION_ID = "dk.ok.android.findtank.business"
        BuildConfig.BuildSettings.versionName = "5.0.4"
        val asked = mutableListOf<String>()
        // One value is taken per request, so a fourth request would make next() throw inside the
        // answer block.
        val active = listOf(false, false, true).iterator()
        val service = answeringService {
            asked.add("${it.url.encodedPath}?${it.url.query} ${it.header("x-api-key")}")
            reply(it, 200, """{"active":${active.next()},"message":"Opdater appen"}""")
        }
        val screens = LinkedBlockingQueue<Any>()
        val block = AppBlockComponent(AppBlockRequestComponent(service), object : AppDeprecationActionDelegate {
            override fun handleDeprecation(deprecation: AppDeprecationScreen) { screens.put(deprecation) }
            override fun handleNonDeprecation(keepCurrent: Boolean) { screens.put("none") }
        })

        // The three calls use up the three scripted "active" values in order.
        repeat(3) { block.shouldBlockApp() }

        assertEquals(AppDeprecationScreen.Blocking("Opdater appen"), screens.poll(10, TimeUnit.SECONDS))
        // The second refusal adds no screen ahead of this one, and the third answer, active true,
        // gives "none".
        assertEquals("none", screens.poll(10, TimeUnit.SECONDS))
        // Every check still reaches the service, even after a block has been shown.
        assertEquals(3, asked.size)
        assertEquals("/v1/status?platform=Android&bundleIdentifier=dk.ok.android.findtank.business&versionNumber=5.0.4 local-app-block-key", asked[0])
    }
}
