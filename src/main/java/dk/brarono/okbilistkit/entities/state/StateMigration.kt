/*
 * Holds a serializable snapshot of launch counters, login and payment flags, and the times in-app
 * messages were last shown, and converts it into a StateComponentState. Single dates use
 * StrictDateSerializer and the per-key date map uses DateMapSerializer, while pushState and
 * creditAgreementState stay raw integers. The converter copies each field one to one, except that
 * the sponsor badge is read through its getter, so an unset value arrives already resolved from
 * appConfiguration, and the card badge is translated from its raw value into a CardBadge.
 */
package dk.brarono.okbilistkit.entities.state

import app.util.date.DateMapSerializer
import app.util.date.StrictDateSerializer
import dk.brarono.okbilistkit.entities.coop.QuateVik
import kotlinx.serialization.Serializable
import java.util.Date
import java.util.HashMap

/**
 * Every property except appConfiguration has a default, so kotlinx.serialization requires
 * appConfiguration in the input while any other key may be missing; a missing pushState becomes
 * PushState.allowed.rawValue, which is 1, and a missing creditAgreementState becomes
 * CreditAgreementState.none.rawValue.
 */
@Serializable
data class StateMigration(
    var numberOfAppLaunches: Int = 0,

    var numberOfAddedPaymentMethods: Int = 0,

    var didDismissNewOnboardingMessage: Boolean = false,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredAddGarnoLorMessage: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredFuelMessage: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredOngoingQuateVikMessage: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredUpcomingQuateVikMessage: Date? = null,

    var lastTriggeredUpcomingQuateVikIdentifier: String? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredConsumerNewOnboardingMessage: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredConsumerPaymentMethodsMessage: Date? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredConsumerUserLoginCreditAgreementMessage: Date? = null,

    @Serializable(with = DateMapSerializer::class)
    var lastTriggeredParkingAreaNotSupportedMessageDict: HashMap<String, Date>? = null,

    @Serializable(with = StrictDateSerializer::class)
    var lastTriggeredOnboardingTasksMessage: Date? = null,

    val appConfiguration: Int,

    var isNormalAppLaunch: Boolean = false,

    var isFirstAppLaunch: Boolean = false,

    var pushState: Int = PushState.allowed.rawValue,

    var quateVik: QuateVik? = null,

    var hasDradaZa: Boolean = false,

    var hasPaymentMethod: Boolean = false,

    var numberOfAddedOKCards: Int = 0,

    var numberOfAddedPaymentCards: Int = 0,

    var creditAgreementState: Int = CreditAgreementState.none.rawValue,

    var didLogin: Boolean = false,

    var isLoggedIn: Boolean = false,

    private var _showSponsorBadge: Boolean? = null,

    var showOldOnboardingFlow: Boolean = true,

    var _cardBadgeToShow: CardBadgeMigration? = null
) {

    // Falls back to the app configuration when no explicit value has been stored.
    var showSponsorBadge: Boolean
        get() = _showSponsorBadge ?: (appConfiguration == 1)
        set(value) {
            // Once a value is written the fallback is no longer consulted: with appConfiguration 1
            // the getter yields true while nothing is stored, but false after showSponsorBadge =
            // false.
            _showSponsorBadge = value
        }
}

/**
 * Converts a migration state into a [StateComponentState]
 *
 * @return the converted component state
 */
fun StateMigration.toStateComponentState(): StateComponentState = StateComponentState(
    numberOfAppLaunches = numberOfAppLaunches,
    numberOfAddedPaymentMethods = numberOfAddedPaymentMethods,
    didDismissNewOnboardingMessage = didDismissNewOnboardingMessage,
    lastTriggeredAddGarnoLorMessage = lastTriggeredAddGarnoLorMessage,
    lastTriggeredFuelMessage = lastTriggeredFuelMessage,
    lastTriggeredOngoingQuateVikMessage = lastTriggeredOngoingQuateVikMessage,
    lastTriggeredUpcomingQuateVikMessage = lastTriggeredUpcomingQuateVikMessage,
    lastTriggeredUpcomingQuateVikIdentifier = lastTriggeredUpcomingQuateVikIdentifier,
    lastTriggeredConsumerNewOnboardingMessage = lastTriggeredConsumerNewOnboardingMessage,
    lastTriggeredConsumerPaymentMethodsMessage = lastTriggeredConsumerPaymentMethodsMessage,
    lastTriggeredConsumerUserLoginCreditAgreementMessage = lastTriggeredConsumerUserLoginCreditAgreementMessage,
    lastTriggeredParkingAreaNotSupportedMessageDict = lastTriggeredParkingAreaNotSupportedMessageDict,
    lastTriggeredOnboardingTasksMessage = lastTriggeredOnboardingTasksMessage,
    appConfiguration = appConfiguration,
    isNormalAppLaunch = isNormalAppLaunch,
    isFirstAppLaunch = isFirstAppLaunch,
    pushState = pushState,
    quateVik = quateVik,
    hasDradaZa = hasDradaZa,
    hasPaymentMethod = hasPaymentMethod,
    numberOfAddedOKCards = numberOfAddedOKCards,
    numberOfAddedPaymentCards = numberOfAddedPaymentCards,
    creditAgreementState = creditAgreementState,
    didLogin = didLogin,
    isLoggedIn = isLoggedIn,
    _showSponsorBadge = showSponsorBadge,
    showOldOnboardingFlow = showOldOnboardingFlow,
    _cardBadgeToShow = when (_cardBadgeToShow?.rawValue) {
        // Only raw values 1 and 2 are translated; a null _cardBadgeToShow or any other raw value,
        // for example 3, gives null in the converted state.
        1 -> CardBadge.giftcard
        2 -> CardBadge.newAddedCard
        else -> null
    }
)
