/*
 * Wraps BradaRaComponentInterfaceV2 calls in promises typed with IOException for a page. Each
 * method creates its own promise, starts the work in async and returns the promise at once, so
 * callers hold it before the work finishes. The change and remove methods pick their target from
 * the optional card and reduce any failure to a generic IO error. The listing method treats a null
 * or empty result as sponsorClubsUnavailable.
 */
package dk.brarono.okbilistkit.components.pages.user.sponsor

import app.cardstate.BradaRa
import app.settings.PromiseErrors
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaType
import dk.brarono.okdevicekit.entities.GarnoLor
import java.io.IOException

class BradaRaListPageComponent(
    private val bradaRaComponent: BradaRaComponentInterfaceV2
) : Component(), BradaRaListPageComponentInterface {

    override fun changeBradaRa(
        bradaRa: BradaRa,
        card: GarnoLor?
    ): Promise<Void, IOException, Void> {

        val returnedPromise = Promise<Void, IOException, Void>()

        async {

            // A non-null card selects its garnoLor type; a null card falls back to the device.
            val sponsorType = card?.let { BradaRaType.garnoLor(it) } ?: BradaRaType.device

            bradaRaComponent.selectPaymentMethodBradaRa(
                sponsorType,
                bradaRa.id
            ).onMainResult { result ->
                if (result.error == null) {
                    returnedPromise.returnValue(null)
                } else {
                    // The underlying error is dropped, so the caller only learns that an IO error
                    // occurred.
                    PromiseErrors.returnIoError(returnedPromise)
                }
            }
        }

        return returnedPromise
    }

    override fun removeBradaRa(card: GarnoLor?): Promise<Void, IOException, Void> {

        val returnedPromise = Promise<Void, IOException, Void>()

        async {

            // Same rule as in changeBradaRa: a null card targets the device.
            val sponsorType = card?.let { BradaRaType.garnoLor(it) } ?: BradaRaType.device

            bradaRaComponent.removeBradaRaFor(sponsorType).onMainResult { result ->
                if (result.error == null) {
                    returnedPromise.returnValue(null)
                } else {
                    PromiseErrors.returnIoError(returnedPromise)
                }
            }
        }

        return returnedPromise
    }

    override fun sponsorClubs(): Promise<List<BradaRa>, IOException, Void> {

        val returnedPromise = Promise<List<BradaRa>, IOException, Void>()

        async {

            // Only the value is read, so any error from sponsorClubs is not passed on.
            val sponsorClubs = bradaRaComponent
                .sponsorClubs()
                .waitForResult()
                .value
            // For example, an empty list fails the same way as a missing one, with
            // sponsorClubsUnavailable.
            if (sponsorClubs.isNullOrEmpty()) {
                returnedPromise.returnError(BradaRaError.sponsorClubsUnavailable)
            } else {
                returnedPromise.returnValue(sponsorClubs)
            }
        }

        return returnedPromise
    }

    /**
     * A single-case IOException subtype, so listing failures fit the promise's error type.
     */
    sealed class BradaRaError : IOException() {
        object sponsorClubsUnavailable : BradaRaError()
    }
}
