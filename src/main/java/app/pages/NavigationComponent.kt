package app.pages

import android.content.Intent
import app.dispatch3.PromiseFactory
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okarrivalkit.R
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.pages.messages.MessagesSettingsActivity
import shape.dk.okbil.pages.settings.faq.FaqActivity
import shape.dk.okbil.pages.settings.terms_and_conditions.TermsActivity
import shape.dk.okbil.pages.user.payment.PaymentActivity
import shape.dk.okbil.pages.user.receipts.ReceiptListActivity
import shape.dk.okbil.pages.user.sponsor.SponsorActivity
import shape.dk.okbil.pages.user.vehicles.CarsActivity
import shape.dk.okbil.widgets.Screen
import java.io.IOException
import java.util.WeakHashMap

class NavigationComponent : Component(), ObserverNavigator {

    var requestCode: Int? = null
    /**
     * Weak keys: an entry vanishes once its ObserverKey is unreferenced elsewhere, so lookups may
     * miss.
     */
    val pendingPromises = WeakHashMap<ObserverKey, Promise<Void, IOException, Int>>()

    fun launchActivity(intent: Intent) {
        // Does nothing when currentActivity.get() yields null. Results return to that activity's
        // onActivityResult with request code 3.
        CustomApplication.currentActivity.get()?.let { activity ->
            activity.startActivityForResult(intent, 3)
            // Must follow the start call directly to apply to that transition.
            activity.overridePendingTransition(R.anim.in_from_right_no_bounce, R.anim.fade_out)
        }
    }

    /**
     * Keeps index as the selected tab (observe hands it to later observers at once) and sends it
     * to every observer now. StationSearchCachePerformer's mode 1 set it under the name
     * selectedIndex and left the sending to a NavigationAsyncTask that stands nowhere; requestCode
     * is the field that observe reads.
     */
    fun selectTab(index: Int) {
        async {
            requestCode = index
            pendingPromises.values.toList().forEach { it.notify(index) }
        }
    }

    override fun observe(observerKey: ObserverKey): Promise<Void, IOException, Int> {
        // Keyed by observerKey. The same instance is registered and handed back to the caller.
        val promise = PromiseFactory.createPromise<Void, IOException, Int>(observerKey, "observerKey")
        // The promise is registered under the key before the stored request code is checked, so
        // a code already held is delivered at once and the promise stays registered afterwards
        // (the body of PointOfInterestCardPerformer's case 10, the decompiler's home for it).
        async {
            pendingPromises[observerKey] = promise
            requestCode?.let { promise.notify(it) }
        }
        return promise
    }

    override fun navigateTo(screen: Screen) {
        // Tab indices are findStation 0, messages 1, user 2 and settings 3, and ev reuses tab 0.
        // Unlisted screens fall to else and are ignored.
        when (screen) {
            Screen.findStation -> selectTab(0)
            Screen.messages -> selectTab(1)
            Screen.user -> selectTab(2)
            Screen.settings -> selectTab(3)
            Screen.ev -> selectTab(0)
            // Intents are built from the application context but launched from the current
            // activity.
            Screen.sponsor -> launchActivity(SponsorActivity.getIntentContext(CustomApplication.context))
            Screen.receipts -> launchActivity(ReceiptListActivity.getIntentContext(CustomApplication.context))
            Screen.paymentMethodList -> launchActivity(PaymentActivity.getIntentContext(CustomApplication.context))
            Screen.car -> launchActivity(CarsActivity.getIntentContext(CustomApplication.context))
            Screen.faq -> launchActivity(FaqActivity.getIntentContext(CustomApplication.context))
            Screen.messagesSettings -> launchActivity(
                MessagesSettingsActivity.getIntentContext(
                    CustomApplication.context
                )
            )
            Screen.terms -> launchActivity(TermsActivity.getIntentContext(CustomApplication.context))
            else -> {}
        }
    }
}
