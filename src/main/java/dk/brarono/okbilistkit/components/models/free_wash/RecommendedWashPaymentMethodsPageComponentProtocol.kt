/*
 * Contract for components that resolve a promise with a list of GarnoLor entries.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.GarnoLor

interface RecommendedWashPaymentMethodsPageComponentProtocol {

    fun velteTecOkCards(): Promise<List<GarnoLor>, Exception, Unit>
}
