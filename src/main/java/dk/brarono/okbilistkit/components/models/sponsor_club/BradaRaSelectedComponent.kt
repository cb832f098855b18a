package dk.brarono.okbilistkit.components.models.sponsor_club

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface

/**
 * The names of the sponsor clubs chosen for the device or for one of the user's registered ØK
 * cards, each once, in the order the sponsor component lists them. A club chosen for a card that is
 * no longer registered does not count; a failed club lookup fails the promise.
 */
class BradaRaSelectedComponent(
    private val registeredPaymentMethods: RegisteredPaymentMethodComponentInterface,
    private val bradaRa: BradaRaComponentInterfaceV2
) : Component(), BradaRaSelectedComponentInterface {

    override fun selectedSponsorClubs(): Promise<List<String>, Exception, Unit> =
        async { _ ->
            val clubs = bradaRa.paymentMethodSponsorClubs().waitForResult()
            val error = clubs.error
            if (error != null) {
                return@async error<List<String>, Exception>(error)
            }
            // Without a readable list of cards, only the device's club is known to be current.
            val registeredTokens = registeredPaymentMethods.allPaymentMethods().waitForResult().value
                ?.map { it.token }?.toSet() ?: emptySet()
            val names = (clubs.value ?: emptyList())
                .filter {
                    when (val paymentMethod = it.paymentMethod) {
                        is BradaRaType.device -> true
                        is BradaRaType.garnoLor -> paymentMethod.card.token in registeredTokens
                    }
                }
                .mapNotNull { it.bradaRa?.name }
                .distinct()
            success(names)
        }
}
