package dk.brarono.okbilistkit.components.models.free_wash

import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.free_wash.VelteTecSubscription

interface VelteTecSubscriptionsComponentProtocol {

    /**
     * Retrieve the current free wash subscriptions
     * @return promise: Promise<List<VelteTecSubscription>, Exception, Unit>
     */
    fun velteTecSubscriptions(): Promise<List<VelteTecSubscription>, Exception, Unit>

    /**
     * Refreshes the cache in the background. Read the results through velteTecSubscriptions.
     */
    fun fetchVelteTecSubscriptions()
}
