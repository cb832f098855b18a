/*
 * Tests that drive pages of the settings tab (tab 3) and the app's dialogs after startApp, against
 * the account back end that WithAccountBackend provides. The app's components answer
 * asynchronously, so every check polls with waitFor. The shared app state is cleared after each
 * test so that the next test starts fresh.
 */
package shape.dk.okbil.pages.user

import android.content.Intent
import android.view.View
import app.databinding3.AppDemoMenuBinding
import app.databinding3.CreditAgreementPaymentMethodListBinding
import app.di.AppComponentFactory
import app.dialog.DialogQueue
import app.dialog.MessageDialog
import deprecation.AppDeprecationScreen
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import navigation.DialogCategory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import services.ServiceLocator
import shape.dk.okbil.WithAccountBackend
import shape.dk.okbil.bindingOf
import shape.dk.okbil.clearSharedAppState
import shape.dk.okbil.openStarted
import shape.dk.okbil.pages.app_demo.DemoActivity
import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationViewModel
import shape.dk.okbil.pages.settings.terms_and_conditions.TermsActivity
import shape.dk.okbil.pages.settings.terms_and_conditions.TermsViewModel
import shape.dk.okbil.pages.user.credit_agreement.CreditAgreementListActivity
import shape.dk.okbil.root
import shape.dk.okbil.startApp
import shape.dk.okbil.tab
import shape.dk.okbil.waitFor

/** Pages of the settings and Me tabs, and the app's forced dialogs, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class UserPagesFromStartTest : WithAccountBackend() {

    @After
    fun forget() = clearSharedAppState()

    @Test
    fun contactRowShowsTheCallDialogWithTheBusinessNumber() {
        val main = startApp()
        val settings = main.tab(3).settingsViewModel
        // The contact handler is used only after the row becomes visible, and the test fails if it
        // never does.
        assertTrue(waitFor { settings.contactAvailability.get() == View.VISIBLE })
        settings.onContactClicked(main.root)

        // The call dialog is found as the latest MessageDialog among the card service's dialogs
        // whose title is the call_ok string. The function returns null until that dialog is shown.
        fun callDialog() = ServiceLocator.getCardService().dialogs.map { it.identifier }.filterIsInstance<MessageDialog>()
            .lastOrNull { it.titleString.get() == main.getString(dk.brarono.okarrivalkit.R.string.call_ok) }
        assertTrue(waitFor { callDialog() != null })
        // The last button's action places the call, and the shadow activity records the dial
        // intent that results.
        callDialog()!!.buttonViewModels!!.last().action!!.execute()
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI is "tel:" followed by the business number resource, unchanged.
        assertEquals("tel:" + main.getString(dk.brarono.okarrivalkit.R.string.ok_business_phone_number), dial.dataString)
    }

    @Test
    fun termsRowOpensTheTerms() {
        val main = startApp()
        main.tab(3).settingsViewModel.onTermsClicked(main.root)
        openStarted(main, TermsActivity::class.java)
        // The terms address is read from TermsViewModel's shared field once the terms page has
        // started.
        val terms = TermsViewModel.faqHtmlText.get()!!
        assertTrue(terms.startsWith("file:///android_asset/ok_terms_and_conditions"))
        // The asset path is opened after the URL prefix is removed. open throws if the file is
        // absent, so this proves the terms file is bundled.
        main.assets.open(terms.removePrefix("file:///android_asset/")).close()
    }

    @Test
    fun demoRowSwitchesDemoModeOn() {
        val main = startApp()
        main.tab(3).settingsViewModel.onDemoClicked(main.root)
        val demo = openStarted(main, DemoActivity::class.java)

        bindingOf<AppDemoMenuBinding>(demo).enabledSwitch.performClick()
        // The switch is confirmed on the demo component itself, not only on the view.
        assertTrue(waitFor { AppComponentFactory.appDemoComponent.isDemoModeEnabled().waitForResult()?.value == true })
    }

    @Test
    fun creditAgreementListShowsTheAgreementsName() {
        // The start is needed only so that the app's components exist. The page is built directly
        // from its intent.
        startApp()
        val intent = CreditAgreementListActivity.getIntentContext(RuntimeEnvironment.getApplication(), "Firma A/S")
        val page = Robolectric.buildActivity(CreditAgreementListActivity::class.java, intent).setup().get()
        val header = bindingOf<CreditAgreementPaymentMethodListBinding>(page).mboundView1
        // The header shows the agreement's name in upper case, so "Firma A/S" becomes "FIRMA A/S".
        assertTrue(waitFor { header.text.toString() == "FIRMA A/S" })
    }

    @Test
    fun deprecationShowsTheUpdateCard() {
        startApp()
        AppComponentFactory.appDeprecationPresenterCreator.present(AppDeprecationScreen.Deprecation)

        // The cast exposes currentDialog. It throws if the factory holds some other queue.
        val queue = AppComponentFactory.dialogQueue as DialogQueue
        // The dialog counts as presented only once its card is visible.
        assertTrue(waitFor { (queue.currentDialog as? DaldaTraViewModel)?.isCardVisible?.get() == true })
        val dialog = queue.currentDialog as DaldaTraViewModel
        assertEquals(DialogCategory.AppDeprecation, dialog.id)
        // The deprecation dialog carries exactly one item, and single throws if there are more.
        // Its Play Store button is on.
        assertTrue((dialog.items.single() as AppDeprecationViewModel).showPlayStoreButton.get())
    }
}
