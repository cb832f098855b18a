/*
 * Adapts a Retrofit Call to a Promise. wrap enqueues the call at once and settles the returned
 * promise from the callback: with the full Response on success, and with an
 * APIDictionaryComponentError otherwise.
 */
package dk.brarono.okbilistkit.network

import dk.brarono.componentkit2.Promise
import logging.Logger2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

class RetroPromise<T> : Promise<Response<T>, APIDictionaryComponentError, Void>() {

    companion object {

        fun <T> wrap(call: Call<T>): RetroPromise<T> {
            val promise = RetroPromise<T>()

            // enqueue throws if this Call was already executed or enqueued, so each Call can be
            // wrapped only once.
            call.enqueue(object : Callback<T> {
                override fun onFailure(call: Call<T>, t: Throwable) {
                    Logger2.log("[DeviceKotlinX] " + t.localizedMessage)

                    // Any other throwable, IOExceptions included, becomes unknownError. Its
                    // message survives only in the log line above.
                    if (t is APIDictionaryComponentError) {
                        promise.returnError(t)
                    } else {
                        promise.returnError(APIDictionaryComponentError.unknownError())
                    }
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // isSuccessful means a 2xx status. Any other status, including 304 for a
                    // matched If-None-Match, becomes apiError, and the status and error body are
                    // dropped.
                    if (response.isSuccessful) {
                        promise.returnValue(response)
                    } else {
                        promise.returnError(APIDictionaryComponentError.apiError())
                    }
                }
            })

            return promise
        }
    }
}
