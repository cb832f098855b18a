package app.fake

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.WashStatusRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashStatusResponse
import torsaria.flowcomponents.station.wash.http.WashStatusRequestError

/**
 * componentIndex comes from WashStatusRequestComponentCreator2, starting at 1.
 */
class WashStatusRequestComponent(val componentIndex: Int) : Component(),
    WashStatusRequestComponentInterface {
    override fun washStatus(
        stationId: Int,
        floorId: Int,
        tileId: Int,
        paymentMethodToken: String
    ): Promise<WashStatusResponse, WashStatusRequestError, Unit> {
        val promise = Promise<WashStatusResponse, WashStatusRequestError, Unit>()
        // floorId, tileId and the token are ignored; the task receives only this component and the
        // promise.
        async(
            TaskRunner(
                this,
                promise
            )
        )
        return promise
    }
}
