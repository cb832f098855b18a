/*
 * Forwards screen changes and actions to the Adobe Mobile SDK, and `kind` decides which tracker
 * object is built and which tasks `setup`, `onScreen` and `onEvent` schedule through `async`.
 * `trackState` and `trackAction` pass the name along with a context map that is first run through
 * `addIdentifiers`. They then read `okapp.customer.id` from that map to sync the visitor's
 * authentication state.
 */
package diagnostics

import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.VisitorID
import app.async.TrackingPerformer
import app.fake.TaskRunner as PaymentMethodLookupTask
import app.marketing.MarketingCloudIdCallback
import app.parking.payment2.AnalyticsListener
import app.parking.payment2.PaymentComponent.Action
import app.parking.payment2.PaymentComponent.Event
import app.push.MultiDispatcher
import tracking.SnapKitTracker
import dk.brarono.componentkit2.Component
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

// kind selects which of the two tracking variants this component runs as
class AdobeAnalyticsComponent(val kind: Int) : Component(), AnalyticsListener {
    /**
     * A `kind` of 1 gets a `MultiDispatcher`, and any other value, 0 included, gets a
     * `SnapKitTracker`.
     */
    var tracker: Any = if (kind != 1) {
        SnapKitTracker()
    } else {
        MultiDispatcher(22)
    }

    var enabled = false

    override fun setup() {
        // Kind 0 builds the performer from `this` alone, and every other kind passes an extra
        // null.
        if (kind == 0) {
            async(TrackingPerformer(this))
        } else {
            async(TrackingPerformer(this, null))
        }
    }

    override fun onScreen(screen: Event) {
        // Kind 0 ignores screens entirely.
        if (kind != 0) {
            async(PaymentMethodLookupTask(this, screen))
        }
    }

    fun isEnabled(): Boolean {
        return if (kind == 0) {
            enabled
        } else {
            enabled
        }
    }

    fun addIdentifiers(context: ConcurrentHashMap<String, String>?): ConcurrentHashMap<String, String> {
        // The same map instance is handed to `MarketingCloudIdCallback` and returned, so whatever
        // the callback writes into it lands in the caller's map. A null context gets a fresh map.
        val map = context ?: ConcurrentHashMap<String, String>()

        Identity.a(MarketingCloudIdCallback(map))

        return map
    }

    fun setCustomerId(customerId: String?) {
        val visitorID: MutableMap<String, String> = HashMap()
        // A non-null id such as "abc" syncs {customerid=abc} as AUTHENTICATED, while null syncs an
        // empty map as LOGGED_OUT.
        customerId?.let {
            visitorID["customerid"] = it
            Identity.syncIdentifiers(
                visitorID,
                VisitorID.AuthenticationState.AUTHENTICATED
            )
        } ?: Identity.syncIdentifiers(
            visitorID,
            VisitorID.AuthenticationState.LOGGED_OUT
        )
    }

    fun trackState(screenName: String, context: ConcurrentHashMap<String, String>) {
        MobileCore.k(screenName, addIdentifiers(context))

        // A context without this key syncs the visitor as logged out.
        setCustomerId(context["okapp.customer.id"])
    }

    override fun onEvent(event: Action) {
        if (kind == 0) {
            async(
                PaymentMethodLookupTask(this, event)
            )
        } else {
            async(
                PaymentMethodLookupTask(this, event, null)
            )
        }
    }

    fun trackAction(action: String, context: ConcurrentHashMap<String, String>?) {
        MobileCore.l(action, addIdentifiers(context))

        // This reads the original context, so a null context always syncs LOGGED_OUT, even though
        // `addIdentifiers` built a map.
        setCustomerId(context?.get("okapp.customer.id"))
    }
}
