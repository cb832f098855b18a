/*
 * Contract for a component whose first promise resolves with VelteTecSubscription entries, plus
 * clearEtagCache, whose promise resolves with Unit.
 */
package dk.brarono.okbilistkit.components.models.free_wash

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription

interface VelteTecSubscriptionsRequestComponentProtocol {

    fun velteTecSubscriptions(): Promise<List<VelteTecSubscription>, Exception, Unit>

    fun clearEtagCache(): Promise<Unit, Exception, Unit>
}
