/*
 * Checks that MessagesSettingsPageComponent shows consentRequired until the user allows messages,
 * and that the choice survives building a new component over the same stored preferences.
 * PreferenceStore is pointed at a private SharedPreferences file, and each page is built on a new
 * MessagesPermissionComponent. shown() blocks for the page and reads its permission.
 */
package dk.brarono.okbilistkit.components.pages.messages

import android.app.Application
import android.content.Context
import dk.brarono.okbilistkit.components.models.messages.MessagePermission
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.PreferenceStore

/**
 * The messages switch in settings: consent is required until the user allows messages, and the
 * choice is kept over a restart of the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagesSettingsPageComponentTest {

    @Test
    fun theUsersChoiceIsShownAndKept() {
        // This is set before any page is built, since both pages read and write through this
        // shared store.
        PreferenceStore.sharedPreferences = RuntimeEnvironment.getApplication().getSharedPreferences("p", Context.MODE_PRIVATE)
        fun settingsPage() = MessagesSettingsPageComponent(MessagesPermissionComponent())
        fun MessagesSettingsPageComponent.shown() = page().waitForResult(10.0)!!.value.permission

        val page = settingsPage()
        assertEquals(MessagePermission.consentRequired, page.shown())
        page.registerConsentDecision(true)
        assertEquals(MessagePermission.allowed, page.shown())

        // A second page over the same preferences is the restart in this test. It sees allowed,
        // and declining sets the permission back to consentRequired.
        val afterRestart = settingsPage()
        assertEquals(MessagePermission.allowed, afterRestart.shown())
        afterRestart.registerConsentDecision(false)
        assertEquals(MessagePermission.consentRequired, afterRestart.shown())
    }
}
