/*
 * Fetches the server time from the API. fetchServiceTime runs runFetchServiceTime asynchronously;
 * that hands the server-time call to request(), which waits for the response and maps the body's
 * serverTime() into a Result<Date, Exception>.
 */
package torsaria.HTTP

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.entities.ParkingRequestError
import java.util.Date
import retrofit2.Response
import servertime.ParkingServerTimeComponentProtocol

class ParkingServerTimeRequestComponent(apiCreator: APIDictionaryComponentCreatorInterface)
    : Component(), ParkingServerTimeComponentProtocol {

    companion object {

        private fun runFetchServiceTime(component: ParkingServerTimeRequestComponent,
                                        promise: Promise<*, *, *>): Result<Date, Exception> {

            return component.request(component.apiComponent.parkingServerTime(),
                    { Result.success(it.response.serverTime()) })
        }
    }

    private val apiComponent: APIDictionaryComponentInterface

    init {
        // Created with false, whereas the price component passes true.
        this.apiComponent = apiCreator.create(false)
    }

    private fun <T> request(request: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, *>,
                            transform: (T) -> Result<Date, Exception>): Result<Date, Exception> {
        // Waits with the argument 10.0; the result is nullable, and a null result falls through to
        // unknownError below.
        val result: Result<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError>? = request.waitForResult(10.toDouble())

        // Every API error becomes a plain unknownError, dropping its code and message, unlike the
        // price component's mapping.
        result?.error?.let {
            return Result.error(ParkingRequestError.unknownError())
        }

        return result?.value?.body()?.let(transform) ?: Result.error(ParkingRequestError.unknownError())
    }

    override fun fetchServiceTime(): Promise<Date, Exception, Unit> {
        return async { promise -> runFetchServiceTime(this, promise) }
    }
}
