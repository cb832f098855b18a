/*
 * Returns only the OK cards from a pulled payment method list, each with its restrictions reset to
 * a new GarnoLorRestrictions. While the OK card feature reads DISABLED it returns an empty list.
 * The work runs in the component's async block, which settles the returned promise once.
 */
package dk.brarono.okbilistkit.components.models.payment.ok_card

import app.cardstate.PaymentCard2
import app.checkout.PaymentMethodState2
import app.di.ErrorMessages
import devices.DevicePullHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.GarnoLorRestrictions
import features.FeatureState
import features.ModelFeature
import java.io.IOException

/**
 * Picks the OK cards out of pulled payment methods and gives them default restrictions; none
 * while the OK card feature is disabled.
 */
class GarnoLorPullContextHandler(
    private val mModelFeature: ModelFeature<PaymentMethodState2>,
    private val trackingComponentCreator: TrackingComponentCreatorInterface,
    private val errorMessages: ErrorMessages
) : Component(), DevicePullHandler {

    override fun handleSuccessfulPull(devices: List<PaymentCard2>): Promise<List<PaymentCard2>, IOException, Unit> {
        return async { _ ->
            if (mModelFeature.current.paymentMethods.current.garnoLor.current == FeatureState.DISABLED) {
                // The feature state is read when the block runs. When it is disabled, even OK
                // cards in devices are dropped.
                return@async success(emptyList<PaymentCard2>())
            }
            // Other payment methods are discarded. For example, two bank cards and one GarnoLor
            // give a list of one.
            val cards = devices.filterIsInstance<GarnoLor>()
            // The cards are changed in place, so the objects in devices lose whatever restrictions
            // they came with.
            cards.forEach { it.restrictions = GarnoLorRestrictions() }
            success(cards)
        }
    }
}
