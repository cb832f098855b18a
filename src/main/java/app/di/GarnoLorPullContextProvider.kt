/*
 * Builds a GarnoLorPullContextHandler from modelFeature, a new TrackingComponentFactory and
 * ErrorMessages created over AppComponentFactory, which is this inside run.
 */
package app.di

import app.tracking2.TrackingComponentFactory
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorPullContextHandler

object GarnoLorPullContextProvider : () -> GarnoLorPullContextHandler {
    override fun invoke() = AppComponentFactory.run {
        GarnoLorPullContextHandler(
            modelFeature,
            TrackingComponentFactory(),
            ErrorMessages(this)
        )
    }
}
