/*
 * Resolves a charging station id to the station's name by observing the EV charging component
 * under one ObserverKey per instance. stopObserving ends that observation with the same key, so
 * every resolve call on an instance shares it.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol

import app.util.date.ObserverKey

class EVChargingProgressPageComponent(private val evChargingComponent: EVChargingComponentProtocol): Component(), EVChargingProgressPageComponentProtocol {
    private val observerKey = ObserverKey()

    /**
     * The promise is returned at once and is filled with the station's name only from SUCCESS
     * notifications. Other result types are ignored and never reject it.
     */
    override fun resolveChargingStation(chargingStationId: EVIdentifier): Promise<String, Exception, Unit> {
        val response = Promise<String, Exception, Unit>()

        this.async {
            this.evChargingComponent.chargingStation(chargingStationId, this.observerKey)
                    .onNotification(this.executor) { result ->
                        when (result.resultType) {
                            Result.ResultType.SUCCESS -> response.returnValue((result.value as EVChargingStation).name)
                            else -> {}
                        }
                    }
        }

        return response
    }

    override fun stopObserving() {
        this.evChargingComponent.stopObservingChargingStation(this.observerKey)
    }
}
