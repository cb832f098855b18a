/*
 * Drives the app from its start under Robolectric, with no back end started here, through three
 * paths of the messages tab: its page in the pager, the consent switch in the messages settings
 * and a message step's video player. Each test starts the app, reaches its screen through the tab
 * helpers or a view model's click handler, and checks the result on bindings or by polling with
 * waitFor.
 */
package shape.dk.okbil.pages.messages

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.MainBinding
import app.databinding3.MessagesBinding3
import app.databinding3.MessagesSettingsBinding2
import app.di.AppComponentFactory
import com.google.firebase.FirebaseApp
import dk.brarono.okbilistkit.components.models.messages.MessagePermission
import dk.brarono.okbilistkit.entities.messages.Message
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.bindingOf
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.video.VideoActivity
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/** The messages tab from the app's start: its page, the messages settings and a message step's video. */
@RunWith(RobolectricTestRunner::class)
class MessagesFromStartTest {

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    /** Offline the page stops here: the stored messages reach it only with the API side's answer, which waits for the back end. */
    @Test
    fun messagesTabShowsTheMessagesPage() {
        val main = startApp()
        val page = main.tab(1).messagesViewModel
        val pager = bindingOf<MainBinding>(main).viewPager
        assertEquals(1, pager.currentItem)
        // The page counts as shown if any pager child's binding is a MessagesBinding3 holding the
        // very view model that tab(1) gave, compared by identity.
        assertTrue((0 until pager.childCount).any { (DataBindingUtil.getBinding<ViewDataBinding>(pager.getChildAt(it)) as? MessagesBinding3)?.mViewModel === page })
    }

    @Test
    fun settingsSwitchGivesConsentToMessages() {
        val main = startApp()
        main.tab(3).settingsViewModel.onMessageConsentClicked(main.root)
        // The settings screen is reached only through this consent click, so it comes before the
        // settings are looked up.
        val settings = openStarted(main, MessagesSettingsActivity::class.java)

        bindingOf<MessagesSettingsBinding2>(settings).settingsSwitch.performClick()
        // The switch's effect is polled, not read at once: the test fails if the stored permission
        // never becomes allowed.
        assertTrue(waitFor { AppComponentFactory.messagesPermission.permission().waitForResult()?.value == MessagePermission.allowed })
    }

    @Test
    fun videoStepOpensThePlayer() {
        val main = startApp()
        // Only the title and the video address are filled in, which is all the player button needs
        // here.
        val step = Message.Step("Se hvordan", "", "", "https://video.example/tank.mp4")

        MessageStepViewModel(step).onOpenPlayerButtonClicked()
        val video = openStarted(main, VideoActivity::class.java)
        // Backing out of the player must finish it rather than leave it open.
        video.onBackPressed()
        assertTrue(video.isFinishing)
    }
}
