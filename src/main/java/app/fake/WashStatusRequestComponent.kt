/*
 * Fakes wash-status polling with an answer fixed per instance. componentIndex is set once by the
 * creator and alone decides the state, so calling washStatus again on the same component never
 * changes the result. Because WashStatusRequestComponentCreator2 numbers components from 1, only
 * the fourth component created reports complete.
 */
package app.fake

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import torsaria.flowcomponents.station.wash.WashStatusRequestComponentInterface
import torsaria.flowcomponents.station.wash.WashStatusResponse
import torsaria.flowcomponents.station.wash.WashProgress
import logging.Logger2
import torsaria.flowcomponents.station.wash.http.WashStatusRequestError

class WashStatusRequestComponent(val componentIndex: Int) : Component(),
    WashStatusRequestComponentInterface {
    override fun washStatus(
        stationId: Int,
        floorId: Int,
        tileId: Int,
        paymentMethodToken: String
    ): Promise<WashStatusResponse, WashStatusRequestError, Unit> {
        val promise = Promise<WashStatusResponse, WashStatusRequestError, Unit>()
        // floorId, tileId and the token are ignored.
        async {
            // count is read from componentIndex on every call and is never incremented here.
            val count = componentIndex
            // Completion is reported only when exactly four requests have been counted; any other
            // count, including more than four, reports inProgress.
            if (count == 4) {
                Logger2.debug("[FakeTransactionRequestComponent] [transaction] [complete] requests made = $count")
                promise.returnValue(WashStatusResponse(WashProgress(WashProgress.State.complete)))
            } else {
                Logger2.debug("[FakeTransactionRequestComponent] [transaction] [ongoing] requests made = $count")
                promise.returnValue(WashStatusResponse(WashProgress(WashProgress.State.inProgress)))
            }
        }
        return promise
    }
}
