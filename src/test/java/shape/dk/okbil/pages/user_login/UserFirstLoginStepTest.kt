package shape.dk.okbil.pages.user_login

import android.view.View
import app.dialog.InfoPopoverViewModel
import com.google.firebase.FirebaseApp
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.user.login_type.AdditionalLoginTypeInformation
import dk.brarono.okbilistkit.components.models.user.login_type.AlternativLoginFlowTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.WithAccountBackend

/**
 * The first-login step asked about an e-mail that has a profile already, before its card is on show
 * (a card waiting for an activity): the step takes the request, and the card shows that hint. The
 * alternative login card's buttons each start their own flow.
 */
@RunWith(RobolectricTestRunner::class)
class UserFirstLoginStepTest : WithAccountBackend() {

    @After
    fun clearFirebase() = FirebaseApp.clearInstancesForTest()

    @Test
    fun existingProfileHintWaitsForTheCard() {
        val step = UserFirstLoginNavigationStepViewModel()
        step.userFirstLogin("demo@example.com", AdditionalLoginTypeInformation("OK Kort"))

        val header = InfoPopoverViewModel()
        step.onCardItemResume(header, null, null)
        assertEquals(CustomApplication.context.getString(R.string.PROFILE_ALTERNATIV_LOGIN_USER_EXISTING_EMAIL_TITLE), header.hint.get())
    }

    @Test
    fun alternativeLoginButtonsStartTheirOwnFlow() {
        val step = AlternativLoginFlowViewModel()
        val create = step.loginFlow("demo@example.com")
        step.createProfileFlow(View(CustomApplication.context))
        assertEquals(AlternativLoginFlowTypes.createProfileWithExistingGarnoLor("demo@example.com"), create.waitForResult().value)

        val login = step.loginFlow("demo@example.com")
        step.loginProfileFlow(View(CustomApplication.context))
        assertEquals(AlternativLoginFlowTypes.loginWithExistingGarnoLor("demo@example.com"), login.waitForResult().value)
    }
}
