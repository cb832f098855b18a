/*
 * Base for components that turn a Retrofit response promise into a component Result and can
 * capture the response's ETag header on the way. Callers either pass an ETag holder, which request
 * updates on success, or use the one-argument overload, which passes null and skips the header.
 */
package dk.brarono.okbilistkit.network

import android.text.TextUtils
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError

abstract class ApiComponent : Component() {

    fun <T> request(
        promise: Promise<Response<T>, APIDictionaryComponentError, Void>,
        etag: ETag?
    ): Result<T, APIDictionaryComponentError> {
        // Blocks the calling thread until the promise settles.
        val response = promise.waitForResult()
        return when (response.resultType) {
            Result.ResultType.SUCCESS -> {
                val innerResults = response.value
                if (etag != null && !TextUtils.isEmpty(innerResults.headers()["ETag"])) {
                    // Surrounding quotes are stripped, so a header value "abc123" is stored as
                    // abc123; an absent or empty header leaves the holder's previous value
                    // untouched.
                    etag.value = innerResults.headers()["ETag"]?.replace("\"", "")
                }
                Result.success(innerResults.body())
            }
            else -> {
                // A missing error becomes unknownError and notModified is replaced with a new
                // instance; every other error is passed through as it is.
                val error = when (val err = response.error) {
                    null -> APIDictionaryComponentError.unknownError()
                    is APIDictionaryComponentError.notModified -> APIDictionaryComponentError.notModified()
                    is APIDictionaryComponentError.definedApiError -> err
                    else -> err
                }
                Result.error(error)
            }
        }

    }

    fun <T> request(promise: Promise<Response<T>, APIDictionaryComponentError, Void>): Result<T, APIDictionaryComponentError> {
        return request(promise, null)
    }

    /**
     * Being an inner class, an ETag can only be created through an ApiComponent instance.
     */
    inner class ETag {
        var value: String? = null

        constructor()

        constructor(value: String?) {
            this.value = value
        }
    }

}
