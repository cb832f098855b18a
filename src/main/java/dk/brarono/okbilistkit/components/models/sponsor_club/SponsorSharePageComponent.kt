package dk.brarono.okbilistkit.components.models.sponsor_club

import app.dialog.NavigationPresenterCreator
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.user.UserCreationConfirmedProviderInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface

/**
 * The sponsor support page: whether the user still has to pick a sponsor club (after logging in
 * when needed), picking one for the payment methods, and which club page to show.
 */
class SponsorSharePageComponent(
    private val bradaRaComponent: BradaRaComponentInterfaceV2,
    private val sponsorSharingComponent: SponsorSharingComponentProtocol
) : Component(), SponsorSharePageComponentInterface {

    override fun canSelectBradaRa(
        navigation: NavigationPresenterCreator,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): Promise<SponsorUpdateState, Exception, Unit> = sponsorUpdateState(navigation, coordinatorStatusComponent)

    override fun changeOtherPaymentMethodsBradaRa(
        navigation: NavigationPresenterCreator,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): Promise<SponsorUpdateState, Exception, Unit> = sponsorUpdateState(navigation, coordinatorStatusComponent)

    /**
     * cancelled when the user may not choose (login declined or failed); sponsorAlreadySelected
     * when a payment method has a club already; else selectSponsor.
     */
    private fun sponsorUpdateState(
        navigation: NavigationPresenterCreator,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): Promise<SponsorUpdateState, Exception, Unit> {
        val promise = Promise<SponsorUpdateState, Exception, Unit>()
        async(Runnable {
            val permission = bradaRaComponent.canSelectBradaRa(navigation, coordinatorStatusComponent).waitForResult()
            if (permission.resultType != Result.ResultType.SUCCESS) {
                promise.returnValue(SponsorUpdateState.cancelled)
                return@Runnable
            }
            val paymentMethodSponsorClubs = bradaRaComponent.paymentMethodSponsorClubs().waitForResult()
            if (paymentMethodSponsorClubs.resultType == Result.ResultType.ERROR) {
                promise.returnError(paymentMethodSponsorClubs.error)
                return@Runnable
            }
            val hasBradaRa = paymentMethodSponsorClubs.value?.any { it.bradaRa != null } == true
            promise.returnValue(if (hasBradaRa) SponsorUpdateState.sponsorAlreadySelected else SponsorUpdateState.selectSponsor)
        })
        return promise
    }

    override fun selectBradaRa(
        navigation: NavigationPresenterCreator,
        int: Int,
        coordinatorStatusComponent: UserCoordinatorStatusComponentInterface,
        loginCreationComponent: UserCreationConfirmedProviderInterface
    ): Promise<Unit, Exception, Unit> =
        sponsorSharingComponent.updateBradaRa(int, navigation, coordinatorStatusComponent, loginCreationComponent)

    /**
     * Every change of the payment methods' clubs gives the page again.
     */
    override fun observePage(key: ObserverKey): Promise<Unit, Exception, SponsorSupportPage?> {
        val promise = Promise<Unit, Exception, SponsorSupportPage?>()
        bradaRaComponent.observePaymentMethodSponsorClubs(key)
            .onNotification(executor) { paymentMethodSponsorClubs ->
                promise.notify(invokeObservePage(this, paymentMethodSponsorClubs))
            }
            .onError({ error -> promise.returnError(error) }, executor)
        return promise
    }

    companion object {
        /**
         * The page for the payment methods' clubs: no club yet, one club, or several (the device's
         * club, else the first, as the primary one).
         */
        @JvmStatic
        fun invokeObservePage(component: SponsorSharePageComponent, paymentMethodSponsorClubs: List<PaymentMethodBradaRa>): SponsorSupportPage? {
            val sponsorClubs = paymentMethodSponsorClubs.mapNotNull { it.bradaRa }.distinct()
            return when (sponsorClubs.size) {
                0 -> SponsorSupportPage.selectBradaRa
                1 -> SponsorSupportPage.hasBradaRa(sponsorClubs.first())
                else -> SponsorSupportPage.hasMultipleSponsorClubs(
                    paymentMethodSponsorClubs.firstOrNull { it.paymentMethod == BradaRaType.device }?.bradaRa
                        ?: sponsorClubs.first(),
                    sponsorClubs
                )
            }
        }
    }
}
