package shape.dk.okbil.pages.messages

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding3.MainBinding
import app.databinding3.MessagesBinding3
import app.di.AppComponentFactory
import dk.ok.android.findtank.business.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import preferences.PreferenceStore
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.pages.user.AccountJobsFromStartTest
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/**
 * The newsletter from the app's start: the demo user's device is not signed up, so the
 * messages tab offers the newsletter; the user's answer is kept, and a yes is sent to the back end
 * as the device's setting. Each answer in a class of its own (the app's statics outlive one test).
 */
abstract class NewsletterConsentFromStartTest : AccountJobsFromStartTest() {

    @After
    fun clear() = clearSharedAppState()

    /** The messages page, the demo user logged in, with its newsletter block on show. */
    fun offeredNewsletter(main: MainActivity): MessagesBinding3 {
        logIn(main)
        val model = main.tab(1).messagesViewModel
        val pager = bindingOf<MainBinding>(main).viewPager
        val page = (0 until pager.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(pager.getChildAt(it)) as? MessagesBinding3 }
            .single { it.mViewModel === model }
        assertTrue(waitFor { page.mboundView5.visibility == View.VISIBLE })
        return page
    }

    /** The app started, the newsletter offered and answered with its [button]. */
    fun answered(button: Int): Pair<MainActivity, MessagesBinding3> {
        val main = startApp()
        val page = offeredNewsletter(main)
        views(page.mboundView5).filterIsInstance<TextView>().single { it.text == main.getString(button) }.performClick()
        return main to page
    }

    /** The block is gone, and stays gone when the tab is opened again. */
    fun MessagesBinding3.newsletterNoLongerOffered(main: MainActivity) {
        assertTrue(waitFor { mboundView5.visibility == View.GONE })
        main.tab(0)
        main.tab(1)
        assertFalse(waitFor { mboundView5.visibility == View.VISIBLE })
        assertTrue(PreferenceStore.getBoolean("hasPresentedTheNewsLetterKey", false))
    }

    fun subscribedOnBackend(): Boolean? = account.devices[DEVICE]?.get("ErTilmeldtNyhedsbrev")?.takeIf { !it.isJsonNull }?.asBoolean
}

class NewsletterSignUpFromStartTest : NewsletterConsentFromStartTest() {
    @Test
    fun yesSignsTheDeviceUpOnTheBackend() {
        val (main, page) = answered(R.string.newsletter_subscribe_button_text)

        assertTrue(waitFor { subscribedOnBackend() == true })
        page.newsletterNoLongerOffered(main)
        assertEquals(true, AppComponentFactory.parkingClient.getDevice().waitForResult().value!!.isSubscribedToNewsletter)
    }
}

class NewsletterDeclinedFromStartTest : NewsletterConsentFromStartTest() {
    @Test
    fun noIsKeptAndNothingIsSent() {
        val (main, page) = answered(R.string.no_thanks)

        page.newsletterNoLongerOffered(main)
        assertEquals(false, subscribedOnBackend())
        assertEquals(false, AppComponentFactory.parkingClient.getDevice().waitForResult().value!!.isSubscribedToNewsletter)
    }
}
