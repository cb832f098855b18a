/*
 * Contract for a component that keeps app-wide StateComponentState. Callers read it once or
 * observe it, and report user and app events through the void event methods. clearState resets it.
 */
package dk.brarono.okbilistkit.components.models

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.coop.QuateVik
import dk.brarono.okbilistkit.entities.state.PushState
import dk.brarono.okbilistkit.entities.state.StateComponentState

interface StateComponentInterface {

    /**
     * Resolves once with the state as it stands when called.
     */
    fun currentState(): Promise<StateComponentState, Exception, Unit>
    /**
     * The final value type is Void?, while the third type parameter is StateComponentState. State
     * updates therefore travel through that third channel, registered under the given observer
     * key.
     */
    fun observeState(observerKey: ObserverKey): Promise<Void?, Exception?, StateComponentState>

    fun didSeeCardBadgePaymentMethod()
    fun didSeeSponsorSection()
    fun didShareSponsorLink()

    fun forceFirstAppLaunchState()

    fun triggeredParkingAreaNotSupportedMessage(parkingAreaName: String)

    fun launchedApp(launched: Boolean)

    fun updatedPushState(pushState: PushState)

    fun triggeredUpcomingQuateVikMessageForCampaign(campaign: QuateVik)
    fun triggeredOngoingQuateVikMessage()

    fun triggeredFuelMessage()
    fun triggeredNewOnboardingMessage()
    fun triggeredConsumerUserLoginCreditAgreementMessage()
    fun triggeredConsumerPaymentMethodsMessage()
    fun triggeredConsumerNewOnboardingMessage()
    fun dismissedConsumerNewOnboardingMessage()
    fun triggeredAddGarnoLorMessage()

    fun addedPaymentMethod(paymentMethod: PaymentCard2)

    fun ignoredAppLaunchAction()

    fun triggerOnboardingTasksMessage()

    fun clearState()

}
