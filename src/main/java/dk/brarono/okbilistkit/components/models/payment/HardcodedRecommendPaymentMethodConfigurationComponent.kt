package dk.brarono.okbilistkit.components.models.payment

/**
 * The recommendation limits of offline builds: the same fixed gift card limits, with nothing asked
 * of the back end.
 */
class HardcodedRecommendPaymentMethodConfigurationComponent :
    RecommendPaymentMethodConfigurationComponentInterface by RecommendPaymentMethodConfigurationComponent()
