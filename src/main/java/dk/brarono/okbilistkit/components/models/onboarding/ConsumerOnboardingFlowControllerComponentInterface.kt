/*
 * Contract for asking whether the user has a qualifying payment method.
 */
package dk.brarono.okbilistkit.components.models.onboarding

import dk.brarono.componentkit2.Promise

interface ConsumerOnboardingFlowControllerComponentInterface {
    fun userHasPaymentMethod(): Promise<Boolean, Exception, Unit>
}
