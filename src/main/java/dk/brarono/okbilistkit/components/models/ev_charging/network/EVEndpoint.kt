/*
 * Declares the Retrofit contract for the EV charging back end: feature flag, location and station
 * lookups, receipts, and remote start and stop of charging. Each method returns an unexecuted
 * Retrofit Call. The path constants are resolved against the base URL of whichever Retrofit
 * instance builds this interface. Version supplies a full versioned base built from the configured
 * API base URL. The lookup methods carry an optional ETag, while the start and stop methods post
 * request bodies and get typed responses back.
 */
package dk.brarono.okbilistkit.components.models.ev_charging.network

import app.bootstrap.AppState
import dk.brarono.evchargingkit.entities.EVChargingFeatureShowEV
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingLocationsRequest
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxRequest
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult
import dk.brarono.evchargingkit.entities.EVChargingStationRequest
import dk.brarono.evchargingkit.entities.EVGeoZone
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequest
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequestMobilePay
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartResponse
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequest
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopResponse
import dk.brarono.okbilistkit.components.models.ev_charging.FreeEVChargingStartRequest
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import torsaria.definitions.PaymentTransactionData

/**
 * None of these paths starts with a slash, so Retrofit appends them to the base URL's own path,
 * for example V1's base followed by ChargingStationData/all, instead of replacing that path.
 */
const val EV_SHOW_FEATURE = "Feature/showEl"
const val EV_GET_LOCATIONS = "ChargingStationData/location/identifiers"
const val EV_GET_STATION = "ChargingStationData/location/all"
const val EV_GET_STATIONS = "ChargingStationData/all"
const val EV_ID_LOOKUP = "ChargingStationData/globalEvseId/{connectorUnitId}"
const val EV_GET_RECEIPT = "Receipt/quickreceipt/{chargingToken}"
const val EV_START_CHARGING = "RemoteCharging/start"
const val EV_START_FREECHARGING = "RemoteCharging/startFree"
const val EV_START_CHARGING_MOBILEPAY = "RemoteCharging/startMobilePay"
const val EV_STOP_CHARGING = "RemoteCharging/stop"

interface EVEndpoint {

    /**
     * Each object's path is plain string concatenation, for example the base URL followed by
     * api/v2/ for V2, so the base URL needs a trailing slash for the segments to join correctly.
     */
    sealed class Version private constructor(versionPath: String) {
        /**
         * This is computed once, when each object is first initialised. A later change to the
         * environment's base URL is not reflected here.
         */
        // The EV endpoint lives in the same back-end environment as the rest of the API
        // (AppConfig.apiConfig; every ServiceConfig reads the ok_api_base_url setting).
        val path = AppState.buildTypeConfig.apiConfig.baseUrl + versionPath
        object V1 : Version("api/v1/")
        object V2 : Version("api/v2/")
    }

    /**
     * A null etag leaves out the If-None-Match header, because Retrofit skips null header values.
     * A non-null etag lets the server answer 304, which Retrofit reports as an unsuccessful
     * response with no body.
     */
    @POST(EV_GET_LOCATIONS)
    fun chargingLocations(@Header("If-None-Match") etag: String?, @Body request: EVChargingLocationsRequest): Call<List<EVChargingLocation>>

    @POST(EV_GET_STATIONS)
    fun chargingStations (@Header("If-None-Match") etag: String?, @Body boundingRectRequest: EVChargingMapBoundingBoxRequest) : Call<List<EVGeoZone>>

    @POST(EV_GET_STATION)
    fun chargingStation (@Header("If-None-Match") etag: String?, @Body evChargingStationRequest: EVChargingStationRequest) : Call<EVChargingStation>

    @GET(EV_ID_LOOKUP)
    fun chargingStationIdLookup (@Path("connectorUnitId") connectorUnitId: String) : Call<EVChargingStationIdLookupResult>

    @GET(EV_GET_RECEIPT)
    fun getEvReceipt(@Path("chargingToken") chargingToken: String): Call<PaymentTransactionData.EVChargingPaymentTransactionData>

    @GET(EV_SHOW_FEATURE)
    fun showEV() : Call<EVChargingFeatureShowEV>

    /**
     * The three start variants post different body types to separate paths, but all of them return
     * EVChargingStartResponse.
     */
    @POST(EV_START_CHARGING)
    fun startEVCharging(@Body evChargingStartRequest: EVChargingStartRequest) : Call<EVChargingStartResponse>

    @POST(EV_START_CHARGING_MOBILEPAY)
    fun startEVChargingMobilePay(@Body evChargingStartRequest: EVChargingStartRequestMobilePay) : Call<EVChargingStartResponse>

    @POST(EV_START_FREECHARGING)
    fun startFreeEVCharging(@Body evChargingStartRequest: FreeEVChargingStartRequest) : Call<EVChargingStartResponse>

    @POST(EV_STOP_CHARGING)
    fun stopEVCharging(@Body evChargingStopRequest: EVChargingStopRequest) : Call<EVChargingStopResponse>
}
