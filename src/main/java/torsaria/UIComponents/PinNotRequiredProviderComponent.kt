package torsaria.UIComponents

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.paymentauthorization.garnolor.providers.GarnoLorPinProviderError
import torsaria.paymentauthorization.garnolor.providers.PinProviderProtocol

/**
 * Pin provider for payments that need no PIN: it always answers with an empty PIN.
 */
class PinNotRequiredProviderComponent: Component(), PinProviderProtocol {

    // MARK: - PinProviderProtocol

    override fun pinCode(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit> = async { _ ->
        success("")
    }

    /**
     * A wrong-PIN retry also gets an empty PIN, since this provider has no PIN to re-enter.
     */
    override fun pinCodeWrong(paymentAuthorizationID: String): Promise<String, GarnoLorPinProviderError, Unit> = async { _ ->
        success("")
    }

    override fun pinCodeReceived(paymentAuthorizationID: String) {
        // no-op: no PIN UI
    }

    /**
     * The progress callbacks do nothing because no PIN view is shown.
     */
    override fun proceeding() {
        // no-op: no PIN UI
    }

    override fun verifyingPin() {
        // no-op: no PIN UI
    }
}
