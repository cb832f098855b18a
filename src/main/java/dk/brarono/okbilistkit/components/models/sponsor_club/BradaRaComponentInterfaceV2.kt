/*
 * Declares the sponsor club operations. Each call hands back a promise that settles later with a
 * value or an error. The observe call is different: it delivers payment method lists as progress
 * notifications, so on success its promise never settles with a final value.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.cardstate.BradaRa
import app.dialog.NavigationPresenterCreator
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.errors.BradaRaError

    interface BradaRaComponentInterfaceV2 {

        fun canSelectBradaRa(
            navigationPresenterCreator: NavigationPresenterCreator,
            userCoordinatorStatus: UserCoordinatorStatusComponentInterface
        ) : Promise<Void, Exception, Unit>


        fun observePaymentMethodSponsorClubs(observerKey: ObserverKey): Promise<Void, BradaRaError, List<PaymentMethodBradaRa>>

        fun paymentMethodSponsorClubs(): Promise<List<PaymentMethodBradaRa>, BradaRaError, Void>

        fun removeBradaRaFor(paymentMethod: BradaRaType): Promise<Void, BradaRaError, Void>

        fun selectPaymentMethodBradaRa(
            paymentMethod: BradaRaType,
            bradaRaId: Int
        ): Promise<Void, BradaRaError, Void>

        fun bradaRaWithId(id: Int): Promise<BradaRa, Exception, Void?>

        fun sponsorClubs(): Promise<List<BradaRa>, Exception, Void?>

        /**
         * Returns nothing, so the caller never learns whether the refresh ran or failed.
         */
        fun updateSponsorClubs()
    }
