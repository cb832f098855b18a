/*
 * Serializable record of per-user app state: launch and payment-method counters, onboarding and
 * login flags, the last time each in-app message fired, and push and credit-agreement states
 * stored as raw Int values. Dates go through a strict date serializer, and the parking-area map
 * goes through a map serializer.
 */
package dk.brarono.okbilistkit.entities.state

import dk.brarono.okbilistkit.entities.coop.QuateVik
import java.util.Date
import java.util.HashMap
import kotlinx.serialization.Serializable
import app.util.date.DateMapSerializer as DateHashMapSerializer
import app.util.date.StrictDateSerializer as DateSerializer

/**
 * appConfiguration is the only constructor parameter without a default, so every construction must
 * supply it, and serialized input must include it.
 */
@Serializable
data class StateComponentState(

        var numberOfAppLaunches: Int = 0,
        var numberOfAddedPaymentMethods: Int = 0,
        var didDismissNewOnboardingMessage: Boolean = false,

        @Serializable(with = DateSerializer::class)
        var lastTriggeredAddGarnoLorMessage: Date? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredFuelMessage: Date? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredOngoingQuateVikMessage: Date? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredUpcomingQuateVikMessage: Date? = null,
        var lastTriggeredUpcomingQuateVikIdentifier: String? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredConsumerNewOnboardingMessage: Date? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredConsumerPaymentMethodsMessage: Date? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredConsumerUserLoginCreditAgreementMessage: Date? = null,
        @Serializable(with = DateHashMapSerializer::class)
        var lastTriggeredParkingAreaNotSupportedMessageDict: HashMap<String, Date>? = null,
        @Serializable(with = DateSerializer::class)
        var lastTriggeredOnboardingTasksMessage: Date? = null,

        val appConfiguration: Int,
        var isNormalAppLaunch: Boolean = false,
        var isFirstAppLaunch: Boolean = false,

        var pushState: Int = PushState.allowed.rawValue,

        // Coop
        var quateVik: QuateVik? = null,
        var hasDradaZa: Boolean = false,

        // Payment
        var hasPaymentMethod: Boolean = false,
        var numberOfAddedOKCards: Int = 0,
        var numberOfAddedPaymentCards: Int = 0,
        var creditAgreementState: Int = CreditAgreementState.none.rawValue,
        var didLogin: Boolean = false,

        // App
        var isLoggedIn: Boolean = false,

        private var _showSponsorBadge: Boolean? = null,

        var showOldOnboardingFlow: Boolean = true,

        private var _cardBadgeToShow: CardBadge? = null
) {

    // Falls back to the app configuration when no explicit value has been set
    var showSponsorBadge: Boolean
        get() {
            // An explicit value always wins. Before the setter is first used, the result comes
            // from appConfiguration: 1 gives true, and 0 or 2 gives false. After the setter runs
            // with false, the getter returns false even when appConfiguration is 1.
            return _showSponsorBadge ?: (appConfiguration == 1)
        }
        set(value) {
            // The setter only takes a non-null Boolean, so once a value is set it cannot go back
            // to the configuration fallback.
            _showSponsorBadge = value
        }

    // This property has no backing field, so only the private _cardBadgeToShow is serialized.
    var cardBadgeToShow: CardBadge?
        get() {
            return _cardBadgeToShow
        }
        set(value) {
            _cardBadgeToShow = value
        }
}
