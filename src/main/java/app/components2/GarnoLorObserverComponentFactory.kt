/*
 * Builds a GarnoLor added-or-removed observer from velteTecSubscriptions, the app configuration
 * component and the registered payment method, all read from AppComponentFactory when invoked.
 */
package app.components2

import app.di.AppComponentFactory
import dk.brarono.okbilistkit.components.models.payment.GarnoLorAddedOrRemovedObserverComponent

object GarnoLorObserverComponentFactory : () -> Any {
    override fun invoke(): Any {
        return GarnoLorAddedOrRemovedObserverComponent(
            AppComponentFactory.instance.velteTecSubscriptions,
            AppComponentFactory.instance.appConfigurationComponent,
            AppComponentFactory.instance.registeredPaymentMethod
        )
    }
}
