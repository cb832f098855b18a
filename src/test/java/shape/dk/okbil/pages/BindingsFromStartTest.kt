package shape.dk.okbil.pages

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.cardstate.LocalUser
import app.databinding3.MainBinding
import app.databinding3.MePageBinding
import app.databinding3.UserInfoBinding
import app.di.AppComponentFactory
import com.google.firebase.FirebaseApp
import dk.brarono.okdevicekit.entities.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.library.BrandedLaunchActivity

/** The pages that MainActivity's bindings inflate show their view models' values and follow their changes. */
@RunWith(RobolectricTestRunner::class)
class BindingsFromStartTest : WithAccountBackend() {

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    /** Starts the app, opens the Me tab and signs a user in the way the login flow stores one. */
    private fun meTabSignedIn(name: String): Pair<MainActivity, MePageBinding> {
        val launcher = Robolectric.buildActivity(BrandedLaunchActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val content = main.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val binding = DataBindingUtil.getBinding<MainBinding>(content)!!
        main.onNavigationItemSelected(binding.bottomNavigation.menu.findItem(2))
        signIn(name)
        val page = find(content) { it is MePageBinding } as MePageBinding
        return main to page
    }

    private fun signIn(name: String) {
        AppComponentFactory.instance.userStore()
            .store(LocalUser(User("$name@example.test", name, "token", null, true, false, 7), true)).waitForResult()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, match: (ViewDataBinding) -> Boolean): ViewDataBinding? {
        DataBindingUtil.getBinding<ViewDataBinding>(view)?.takeIf(match)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    /** The Me page (MePageBinding) re-binds when a user signs in: the log-out button shows, the spinner stays hidden. */
    @Test
    fun mePageFollowsSignIn() {
        val (_, page) = meTabSignedIn("Anna")
        assertEquals(View.VISIBLE, page.logOutButton.visibility)
        assertEquals(View.GONE, page.loadingProgress.visibility)
    }

    /** The Me page's profile card (UserInfoBinding) shows the signed-in user's name and follows a new sign-in. */
    @Test
    fun profileCardShowsTheSignedInUser() {
        val (_, page) = meTabSignedIn("Anna")
        val profile = page.profileBinding as UserInfoBinding
        assertEquals("Anna", profile.nameView.text.toString())
        assertEquals(View.VISIBLE, profile.loggedInContainer.visibility)
        signIn("Bo")
        assertEquals("Bo", profile.nameView.text.toString())
        assertEquals("Bo@example.test", profile.emailView.text.toString())
    }
}
