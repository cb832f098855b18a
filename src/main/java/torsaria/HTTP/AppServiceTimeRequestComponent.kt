/*
 * Turns the appServerTime call into a Date promise: fetchServiceTime runs the companion helper
 * inside async, and the helper blocks on the call and parses serverTime with DateUtils2.
 */
package torsaria.HTTP

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingRequestError
import java.util.Date
import servertime.ParkingServerTimeComponentProtocol

/**
 * Fetches the app server's current time (HentAppServiceTid). Every failure, an unreadable time
 * included, is an unknown error.
 */
class AppServiceTimeRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface)
    : Component(), ParkingServerTimeComponentProtocol {

    /**
     * Built with handleNetworkErrors false, so errors are not shown to the user before the call
     * fails here.
     */
    private val apiComponent: APIDictionaryComponentInterface = apiCreator.create(false)

    override fun fetchServiceTime(): Promise<Date, Exception, Unit> =
        async<Date, Exception, Unit> { promise -> invokeFetchServiceTime(this, promise) }

    companion object {
        fun invokeFetchServiceTime(component: AppServiceTimeRequestComponent, promise: Promise<*, *, *>): Result<Date, Exception> {
            val result = component.apiComponent.appServerTime().waitForResult()
            // A failed call, a null body from an unsuccessful status and a missing serverTime all
            // end here; a parse exception below ends the same way.
            val serverTime = result.value?.body()?.serverTime
                ?: return Result.error(ParkingRequestError.unknownError())
            return try {
                Result.success(DateUtils2.parseServerTime(serverTime))
            } catch (e: Exception) {
                Result.error(ParkingRequestError.unknownError())
            }
        }
    }
}
