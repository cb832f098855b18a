/*
 * Supplies the shared vehicles for one payment method to a vehicle provider interface, and caches
 * them on disk as JSON. vehicles() reads the cached list first. Only on a miss does it ask the app
 * identity for an id, call the injected GetSharedVehicles service and write the result back.
 * pullVehicles() does the same fetch and write but returns nothing. A separate cache file holds
 * one suggested vehicle, written by setSuggestedVehicle() and read by suggestedVehicle(). The
 * helpers block on waitForResult, so they are called inside async blocks.
 */
package dk.brarono.okbilistkit.components.models.vehicles

import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import app.device.AppIdentityProvider
import app.settings.PromiseErrors
import dk.brarono.cachekit.Data
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.entities.vehicles.GetSharedVehiclesRequest
import dk.brarono.okbilistkit.entities.vehicles.GetSharedVehiclesResponse
import dk.brarono.okbilistkit.entities.vehicles.SharedVehicle
import dk.brarono.okbilistkit.network.ApiComponent
import retrofit2.Response
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle
import java.io.IOException

class SharedVehicleListComponent(
    private val paymentMethodId: String,
    private val paymentMethodToken: String,
    private val appIdentificationComponent: AppIdentityProvider,
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface,
    private val service: GetSharedVehicles,
) : ApiComponent(), SharedVehicleListComponentInterface, GarnoLorVehicleProviderInterface {
    private val cacheFileName = "shared_vehicles"
    private val suggestedVehicleCacheFileName = "suggested_vehicle"
    /**
     * Injected network call whose Promise resolves to the Retrofit response or an API dictionary
     * error; fetchSharedVehicles hands it to request() to get a Result.
     */
    interface GetSharedVehicles {
        fun getSharedVehicles(
            getSharedVehiclesRequest: GetSharedVehiclesRequest,
        ): Promise<
            Response<GetSharedVehiclesResponse>,
            APIDictionaryComponentInterface.APIDictionaryComponentError,
            Void,
            >
    }

    /**
     * These errors extend IOException so they can travel through the IOException-typed promises of
     * the cache helpers and be caught by their catch blocks; noSuggestion is what
     * suggestedVehicle() reports when nothing is cached.
     */
    sealed class Error : IOException() {
        object appIdError : Error()
        object sharedVehiclesError : Error()
        object cacheError : Error()
        object noSuggestion : Error()
    }
    /**
     * Builds a per-payment-method file name so each payment method keeps its own list, e.g. id 42
     * gives shared_vehicles42.json.
     */
    private fun cacheName(paymentMethodIdentifier: String): String {
        val cacheName = StringBuilder(cacheFileName).append(paymentMethodIdentifier).append(".json")
        return cacheName.toString()
    }

    /**
     * Same scheme for the suggestion file, e.g. id 42 gives suggested_vehicle42.json.
     */
    private fun suggestedVehicleCacheName(paymentMethodIdentifier: String): String {
        val cacheName =
            StringBuilder(suggestedVehicleCacheFileName).append(paymentMethodIdentifier).append(".json")
        return cacheName.toString()

    }

    /**
     * Serializes the list as an array and writes it under the list cache name, blocking on the
     * serializer; if it yields no Data, nothing is written and the previous cache stays.
     */
    private fun persist(
        vehicles: List<SharedVehicle>,
        paymentMethodIdentifier: String,
    ) {
        val data =
            (
                serializationComponent.serialize(vehicles.toTypedArray())
                    .waitForResult().value as Data?
                ) ?: return

        cacheComponent.persist(data, cacheName(paymentMethodIdentifier))
    }

    /**
     * Writes one vehicle to the suggestion file, and skips the write the same way when
     * serialization yields no Data.
     */
    private fun persist(
        suggestedVehicle: SharedVehicle,
        paymentMethodIdentifier: String,
    ) {
        val data =
            (
                serializationComponent.serialize(suggestedVehicle)
                    .waitForResult().value as Data?
                ) ?: return

        cacheComponent.persist(data, suggestedVehicleCacheName(paymentMethodIdentifier))
    }

    /**
     * Reads and deserializes the cached array; the returned promise is already complete, holding
     * either the list or the IOException raised by the lookup or the deserializer.
     */
    private fun loadCache(
        paymentMethodIdentifier: String,
    ): Promise<List<SharedVehicle>, IOException, Void> {
        val promise = Promise<List<SharedVehicle>, IOException, Void>()

        try {
            val cacheResult =
                cacheComponent
                    .retrieveData(
                        cacheName(paymentMethodIdentifier),
                    )
                    .waitForResult()
            // A missing value is reported with the error the lookup returned
            val data =
                cacheResult.value
                    ?: throw if (cacheResult.error == Error.cacheError) Error.cacheError else cacheResult.error
            val serializationResult =
                serializationComponent.deserialize(
                    data,
                    Array<SharedVehicle>::class.java,
                )
                    .waitForResult()
            val vehicles =
                serializationResult.value
                    ?: throw if (serializationResult.error == Error.cacheError) Error.cacheError else serializationResult.error
            // An empty cached array becomes an empty list, which vehicles() still treats as a
            // cache hit and does not refetch.
            promise.returnValue(vehicles.toList())
        } catch (e: IOException) {
            promise.returnError(e)
        }

        return promise
    }

    /**
     * Mirrors loadCache for the single suggested vehicle file, deserializing one SharedVehicle
     * instead of an array.
     */
    private fun loadSuggestedVehicleCache(
        paymentMethodIdentifier: String,
    ): Promise<SharedVehicle, IOException, Void> {
        val promise = Promise<SharedVehicle, IOException, Void>()

        try {
            val cacheResponse =
                cacheComponent
                    .retrieveData(
                        suggestedVehicleCacheName(paymentMethodIdentifier),
                    )
                    .waitForResult()
            val data =
                cacheResponse.value
                    ?: throw if (cacheResponse.error == Error.cacheError) Error.cacheError else cacheResponse.error
            val serializationResponse =
                serializationComponent.deserialize(
                    data,
                    SharedVehicle::class.java,
                )
                    .waitForResult()
            if (serializationResponse.value == null) {
                throw if (serializationResponse.error == Error.cacheError) Error.cacheError else serializationResponse.error
            }
            promise.returnValue(serializationResponse.value)
        } catch (e: IOException) {
            promise.returnError(e)
        }

        return promise
    }

    /**
     * Sends the payment method token to the service. On SUCCESS the response's list is returned,
     * and it is null when the response itself is missing. Any other result type fails the promise
     * through PromiseErrors.returnIoError. The promise is complete before it is returned.
     */
    private fun fetchSharedVehicles(
        token: String,
        appId: String,
    ): Promise<List<SharedVehicle>, IOException, Void> {
        val promise = Promise<List<SharedVehicle>, IOException, Void>()
        val request = GetSharedVehiclesRequest(token)
        val result =
            request(service.getSharedVehicles(request))
        if (result.resultType === Result.ResultType.SUCCESS) {
            val response = result.value as GetSharedVehiclesResponse?
            promise.returnValue(response?.sharedVehicles)
        } else {
            PromiseErrors.returnIoError(promise)
        }

        return promise
    }

    /**
     * Refreshes the disk cache in the background; if no app id or no list comes back, it returns
     * quietly and the previous cache is kept.
     */
    override fun pullVehicles() {
        async {
            val appId =
                (
                    appIdentificationComponent.appId().waitForResult()
                        .value as String?
                    ) ?: return@async

            val vehicles =
                (
                    fetchSharedVehicles(
                        paymentMethodToken,
                        appId,
                    )
                        .waitForResult().value as List<SharedVehicle>?
                    ) ?: return@async

            persist(vehicles, paymentMethodId)
        }
    }

    /**
     * Orders by name without regard to case, e.g. bmw, Audi, citroen become Audi, bmw, citroen;
     * returns a new list and leaves the input untouched.
     */
    private fun sortVehicleListByName(vehicleList: List<SharedVehicle>): List<SharedVehicle> {
        return vehicleList.sortedWith { vehicle, vehicle1 -> vehicle.name.compareTo(vehicle1.name, ignoreCase = true) }
    }

    /**
     * Converts to the provider type, carrying over only name and requiresOdometer.
     */
    private fun torsaRiaVehicles(vehicles: List<SharedVehicle>): List<GarnoLorVehicleProviderVehicle> {
        return vehicles.map { GarnoLorVehicleProviderVehicle(it.name, it.requiresOdometer) }
    }

    /**
     * A cache hit returns at once with no network call, so the cached list is served until
     * pullVehicles() overwrites it. On a miss, a missing app id gives appIdError and a failed
     * fetch gives sharedVehiclesError.
     */
    override fun vehicles(): Promise<List<GarnoLorVehicleProviderVehicle>, Exception, Unit> {

        return async { _ ->
            loadCache(paymentMethodId)
                .waitForResult().value?.let {
                    return@async success(torsaRiaVehicles(sortVehicleListByName(it)))
                }
            val appId =
                (
                    appIdentificationComponent.appId().waitForResult()
                        .value as String?
                    ) ?: return@async error(Error.appIdError)

            val vehicles =
                (
                    fetchSharedVehicles(
                        paymentMethodToken,
                        appId,
                    )
                        .waitForResult().value as List<SharedVehicle>?
                    ) ?: return@async error(Error.sharedVehiclesError)
            // The fetched list is stored unsorted; sorting is applied on every read instead.
            persist(vehicles, paymentMethodId)
            return@async success(torsaRiaVehicles(sortVehicleListByName(vehicles)))
        }
    }

    /**
     * Matches the name against the full list from vehicles(), which may fetch and cache it first.
     * The comparison is exact and case-sensitive. An unmatched name, or a failed list load, leaves
     * the stored suggestion unchanged.
     */
    override fun setSuggestedVehicle(vehicle: String?) {
        async {
            val vehicleList =
                (
                    vehicles().waitForResult().value as List<GarnoLorVehicleProviderVehicle>?
                    ) ?: return@async

            val selectedVehicle =
                vehicleList.firstOrNull { v ->
                    v.name == vehicle
                } ?: return@async

            persist(
                SharedVehicle(
                    selectedVehicle.name,
                    selectedVehicle.requiresOdometer,
                ),
                paymentMethodId,
            )
        }
    }

    /**
     * Reads only the suggestion file and never the network; any cache or deserialization failure
     * is reported as noSuggestion.
     */
    override fun suggestedVehicle(): Promise<GarnoLorVehicleProviderVehicle, Exception, Unit> {
        return async { _ ->
            loadSuggestedVehicleCache(paymentMethodId)
                .waitForResult().value?.let {
                    return@async success(GarnoLorVehicleProviderVehicle(it.name, it.requiresOdometer))
                }
            error(Error.noSuggestion)
        }
    }
}
