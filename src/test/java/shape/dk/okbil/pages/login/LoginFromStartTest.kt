package shape.dk.okbil.pages.login

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import app.databinding3.MainBinding
import app.di.AppComponentFactory
import backend.AccountRoutes
import backend.LocalBackend
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shape.dk.okbil.library.BrandedLaunchActivity
import shape.dk.okbil.pages.MainActivity
import shape.dk.okbil.registeredDevice

/**
 * From the app's start: the device is registered, then the Me tab's login takes the demo user's
 * e-mail, password and consent, the back end's stand-in answers, and the Me tab shows the user until
 * logout.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFromStartTest {

    companion object {
        val account = AccountRoutes().apply { addUser("demo@example.com", "Demo Bruger", "secret", "Demovej 1", 8000) }
        lateinit var backend: LocalBackend

        @BeforeClass @JvmStatic fun up() { backend = LocalBackend(listOf("appservice-test.example"), listOf(account)).start() }
        @AfterClass @JvmStatic fun down() = backend.shutdown()
    }

    /** The app starts again in each test class; Firebase's app list outlives one test's Application. */
    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    /** Lets the flow's background steps and the main thread's posts run. */
    private fun settle() = repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }

    private fun views(v: View): List<View> = if (v.visibility != View.VISIBLE) emptyList() else
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Types into the login card's last field and presses the card's continue button below it. */
    private fun enter(text: String) {
        val card = views(ShadowDialog.getShownDialogs().last { it.isShowing && it is BottomSheetDialog }.window!!.decorView)
        val field = card.filterIsInstance<EditText>().last()
        field.setText(text)
        card.dropWhile { it !== field }.first { it is CardView }.performClick()
        settle()
    }

    private fun tap(text: String) {
        ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { views(it.window!!.decorView) }
            .filterIsInstance<TextView>().last { it.text.toString() == text }.performClick()
        settle()
    }

    @Test
    fun demoUserLogsInFromTheMeTabAndOut() {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Registered on the back end at start.
        assertEquals("device-1", registeredDevice().id)

        val binding = DataBindingUtil.getBinding<MainBinding>(main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        main.onNavigationItemSelected(binding.bottomNavigation.menu.findItem(2))
        val me = binding.viewModel!!.userViewModel
        me.onCreateLoginClicked(main.window.decorView)
        settle()
        enter("demo@example.com")
        enter("secret")
        tap(main.getString(dk.ok.android.findtank.business.R.string.consentdialog_accept))

        assertEquals(account.devices["device-1"]!!["Bruger"].asJsonObject["LogIndToken"].asString,
            AppComponentFactory.instance.userStore().user().waitForResult().value!!.remoteUser.token)
        assertEquals(true, me.isUserLoggedIn.get())
        assertEquals("Demo Bruger", me.nameText.get())

        me.onLogOutClicked(main.window.decorView)
        settle()
        tap(main.getString(dk.brarono.okarrivalkit.R.string.log_out_text))
        assertNull(AppComponentFactory.instance.userStore().user().waitForResult().value)
        assertNull(account.devices["device-1"]!!["Bruger"])
        assertEquals(false, me.isUserLoggedIn.get())
    }
}
