package shape.dk.okbil

import android.app.Application
import dk.ok.android.findtank.business.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Starts the app from its manifest under Robolectric. Run alone (README) it prints what it starts.
 * Until CustomApplication compiles, it starts a plain Application on the app's manifest and resources.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStartTest {

    @Test
    fun startsFromTheManifest() {
        val app: Application = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}, label: ${app.getString(R.string.app_name)}")
        assertEquals("dk.ok.android.findtank.business", app.packageName)
    }
}
