/*
 * Fetches a route between two points from Google's directions web service and returns it through a
 * Promise. Both route and smartRoute first look in a shared MapRouteStore and return a cached
 * route on a hit. On a miss they build a Retrofit service and enqueue the request; on success they
 * store the first route before resolving. smartRoute also avoids ferries, adds an error-handling
 * interceptor, and turns failures into APIDictionaryComponentError with a looked-up message, while
 * route reports failures as plain I/O errors.
 */
package dk.brarono.okbilistkit.components.models.map.route

import app.actions2.GeoPoint
import app.errorhandling.ErrorHandler
import app.errorhandling.ErrorMessageProvider
import app.settings.PromiseErrors
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.entities.map.DirectionResults
import dk.brarono.okbilistkit.entities.map.GoogleDirectionInterface
import dk.brarono.okbilistkit.entities.map.GoogleSmartDirectionInterface
import dk.brarono.okbilistkit.entities.map.Route
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.ApiErrorHandler
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.ErrorHandlerInterceptor
import dk.brarono.okbilistkit.network.RequestErrorHandler
import dk.brarono.okbilistkit.network.getConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import torsaria.HTTP.APIDictionaryComponentInterface.APIDictionaryComponentError
import java.io.IOException

/**
 * errorHandler feeds the interceptor built in smartRoute; errorMessageMapper supplies the message
 * text set on smartRoute's APIDictionaryComponentError failures.
 */
class MapRouteComponent(
        var errorHandler: ErrorHandler,
        val errorMessageMapper: ErrorMessageProvider
) : ApiComponent(), MapRouteComponentInterface {

    override fun route(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Unit> {
        // Returned at once; it is resolved later, either inside async on a cache hit or from the
        // Retrofit callback.
        val promise: Promise<Route, IOException, Unit> = Promise()
        async {
            // Blocks inside async until the store answers; the lookup is keyed only by from, to
            // and transport type.
            val routeStoredResult = routeStore.route(from, to, transportType).waitForResult()

            if (routeStoredResult.value != null) {     // Use cached result
                promise.returnValue(routeStoredResult.value)
            } else {
                // A new Retrofit service is built on each cache miss. Callbacks run on a
                // ComponentKit background executor rather than Retrofit's default main-thread
                // executor, so the promise is resolved off the main thread.
                val directionService = Retrofit.Builder()
                    .baseUrl("https://maps.googleapis.com/")
                    .addConverterFactory(getConverterFactory(ConverterFactoryType.kotlinx))
                    .callbackExecutor(ComponentKit.createBackgroundExecutor()) // setting the executor for backend code
                    .build().create(GoogleDirectionInterface::class.java)
                val googleDirectionApiKey = AppState.appContext.getString(R.string.google_direction_api_key)

                // Coordinates are sent as "lat,long" strings, e.g. latitude 55.6 and longitude
                // 12.5 become "55.6,12.5"; the transport mode is sent as the enum's rawValue.
                directionService.getJson(from = "${from.latitude},${from.longitude}",
                        to = "${to.latitude},${to.longitude}",
                        transport_mode = transportType.rawValue,
                        apiKey = googleDirectionApiKey)
                        .enqueue(object : Callback<DirectionResults> {
                            // A transport or conversion failure with no usable HTTP response
                            // becomes a generic I/O error on the promise.
                            override fun onFailure(call: Call<DirectionResults>, t: Throwable) {
                                PromiseErrors.returnIoError(promise)
                            }

                            // Retrofit's body() is null for non-2xx responses, so an HTTP error
                            // status ends in the I/O error branch below.
                            override fun onResponse(call: Call<DirectionResults>, response: Response<DirectionResults>) {

                                val routes = response.body()?.routes    // Only the first route is used

                                if (routes != null) {

                                    if (routes.isNotEmpty()) {

                                        val firstRoute = routes[0]

                                        // A route with no legs is treated like no route at all:
                                        // the result is routeUnavailable and nothing is cached.
                                        if (firstRoute.legs.isNotEmpty()) {
                                            // Only a usable route is cached, so a failed lookup is
                                            // tried again on the next call.
                                            routeStore.storeRoute(firstRoute, from, to, transportType)
                                            promise.returnValue(firstRoute)

                                        } else {
                                            promise.returnError(MapRouteError(MapRouteError.MapRouteErrorType.routeUnavailable))
                                        }

                                    } else {
                                        promise.returnError(MapRouteError(MapRouteError.MapRouteErrorType.routeUnavailable))
                                    }

                                } else {
                                    PromiseErrors.returnIoError(promise)
                                }
                            }
                        })
            }
        }
        return promise
    }

    override fun smartRoute(from: GeoPoint, to: GeoPoint, transportType: MapRouteTransportType): Promise<Route, IOException, Unit> {

        val promise: Promise<Route, IOException, Unit> = Promise()
        async {
            val routeStoredResult = routeStore.route(from, to, transportType).waitForResult()

            if (routeStoredResult.value != null) {     // Use cached result
                promise.returnValue(routeStoredResult.value)
            } else {

                // The interceptor wraps every request sent through this client with
                // ApiErrorHandler and RequestErrorHandler, both built on errorHandler.
                val client = OkHttpClient.Builder()
                client.addInterceptor(ErrorHandlerInterceptor(
                    ApiErrorHandler(errorHandler, true),
                    RequestErrorHandler(errorHandler, true))
                )
                val smartDirectionService = Retrofit.Builder()
                    .baseUrl("https://maps.googleapis.com/")
                    .addConverterFactory(getConverterFactory(ConverterFactoryType.kotlinx))
                    .client(client.build())
                    .callbackExecutor(ComponentKit.createBackgroundExecutor()) // setting the executor for backend code
                    .build().create(GoogleSmartDirectionInterface::class.java)
                val googleDirectionApiKey = AppState.appContext.getString(R.string.google_direction_api_key)

                // This is the same request as route plus avoidType "ferries", but the result is
                // cached under the same from/to/transport key. Because of that, route and
                // smartRoute can return each other's cached routes.
                smartDirectionService.getJson(from = "${from.latitude},${from.longitude}", // lat,long
                        to = "${to.latitude},${to.longitude}",
                        transport_mode = transportType.rawValue,
                        avoidType = "ferries",
                        apiKey = googleDirectionApiKey)
                        .enqueue(object : Callback<DirectionResults> {
                            override fun onFailure(call: Call<DirectionResults>, t: Throwable) {
                                // An APIDictionaryComponentError raised during the call gets a
                                // mapped message and is marked handled before being returned; any
                                // other throwable becomes unknownError.
                                if( t is APIDictionaryComponentError ) {
                                    // waitForResult blocks this callback's background thread until
                                    // the mapper answers.
                                    val errorMessage = errorMessageMapper.getErrorMessage<APIDictionaryComponentError, APIDictionaryComponentError>(t).waitForResult().value.message
                                    t.errorMessage = errorMessage
                                    t.isHandled = true
                                    promise.returnError(t)
                                } else {
                                    promise.returnError(APIDictionaryComponentError.unknownError())
                                }
                            }


                            override fun onResponse(call: Call<DirectionResults>, response: Response<DirectionResults>) {

                                val routes = response.body()?.routes    // Only the first route is used

                                if (routes != null) {

                                    if (routes.isNotEmpty()) {

                                        val firstRoute = routes[0]

                                        if (firstRoute.legs.isNotEmpty()) {
                                            routeStore.storeRoute(firstRoute, from, to, transportType)
                                            promise.returnValue(firstRoute)

                                        } else {
                                            promise.returnError(MapRouteError(MapRouteError.MapRouteErrorType.routeUnavailable))
                                        }

                                    } else {
                                        promise.returnError(MapRouteError(MapRouteError.MapRouteErrorType.routeUnavailable))
                                    }

                                } else {
                                    // Unlike route, a null body here gives routeUnavailable rather
                                    // than an I/O error.
                                    promise.returnError(MapRouteError(MapRouteError.MapRouteErrorType.routeUnavailable))
                                }
                            }
                        })

            }
        }
        return promise
    }

    /**
     * Extends IOException so it fits the promise's error type. routeUnavailable covers an empty
     * route list, a first route without legs, and a null body in smartRoute.
     */
    class MapRouteError(val mapRouteErrorType: MapRouteErrorType) : IOException() {
        enum class MapRouteErrorType {
            routeUnavailable
        }
    }

    /**
     * One store per component instance, shared by both methods; it is initialized at construction,
     * before any async block can read it.
     */
    private val routeStore = MapRouteStore()
}
