package dk.brarono.okbilistkit.entities.state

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
    triggeredUpcomingQuateVikIdentifier = lastTriggeredUpcomingQuateVikIdentifier,
    lastTriggeredConsumerNewOnboardingMessage = lastTriggeredConsumerNewOnboardingMessage,
    lastTriggeredConsumerPaymentMethodsMessage = lastTriggeredConsumerPaymentMethodsMessage,
    lastTriggeredConsumerUserLoginCreditAgreementMessage = lastTriggeredConsumerUserLoginCreditAgreementMessage,
    lastTriggeredParkingAreaNotSupportedMessageDictionary = lastTriggeredParkingAreaNotSupportedMessageDict,
    lastTriggeredOnboardingTasksMessage = lastTriggeredOnboardingTasksMessage,
    appConfiguration = appConfiguration,
    _isNormalAppLaunch = isNormalAppLaunch,
    _isFirstAppLaunch = isFirstAppLaunch,
    pushState = pushState,
    coopState = quateVik,
    _hasAddedDradaZa = hasDradaZa,
    _hasAddedPaymentMethod = hasPaymentMethod,
    numberOfAddedOKCards = numberOfAddedOKCards,
    numberOfAddedPaymentCards = numberOfAddedPaymentCards,
    carmasState = creditAgreementState,
    didLogin = didLogin,
    isLoggedIn = isLoggedIn,
    showSponsorBadge = showSponsorBadge,
    showOldOnboardingFlow = showOldOnboardingFlow,
    cardBadgeToShow = when (_cardBadgeToShow?.rawValue) {
        // Raw value 1 maps to giftcard and 2 to newAddedCard. A null _cardBadgeToShow or any other
        // raw value gives null, so no badge is shown.
        1 -> CardBadge.giftcard
        // A badge added later needs its own branch here. Otherwise its raw value falls through to
        // else and is silently lost in migration.
        2 -> CardBadge.newAddedCard
        else -> null
    }
)
