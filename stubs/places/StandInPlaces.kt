/*
 * Stand-in for Google's Places service (places.googleapis.com, which the served Places SDK speaks gRPC to; it can't be
 * had here, and this is not that service). It holds, in memory, the places that a test gives it and answers the two
 * calls the app makes through the SDK's PlacesClient: autocomplete predictions for what the user types, and a place's
 * details (its position) by id. The SDK names its hosts in its own code and has no setting for them, so the host's
 * part (src/test/java/shape/dk/okbil/StandInPlacesHost.kt) hands this client out where Places.createClient does.
 */
package places

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PlaceTypes
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

class StandInPlaces {
    /**
     * A place the service knows: [name] is its first line (an address's street and number), [area] the rest (postcode
     * and town), [types] its Places types, [country] its CLDR region code.
     */
    class Entry(
        val id: String, val name: String, val area: String, val latitude: Double, val longitude: Double,
        val types: List<String> = listOf(PlaceTypes.ADDRESS), val country: String = "DK"
    ) {
        val fullText: String get() = "$name, $area"
    }

    val places = CopyOnWriteArrayList<Entry>()

    /** The service answers off the caller's thread, as the network does; the SDK's tasks call back on the main thread. */
    private val network = Executors.newSingleThreadExecutor { Thread(it, "places-stand-in").apply { isDaemon = true } }

    /** The client the SDK would hand out, answering the calls the app makes. */
    val client: PlacesClient = Proxy.newProxyInstance(PlacesClient::class.java.classLoader, arrayOf(PlacesClient::class.java)) { proxy, method, args ->
        when (method.name) {
            "findAutocompletePredictions" -> answer { predictions(args[0] as FindAutocompletePredictionsRequest) }
            "fetchPlace" -> answer { place(args[0] as FetchPlaceRequest) }
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "StandInPlaces.client"
            else -> throw UnsupportedOperationException("PlacesClient.${method.name}: the app makes no such call")
        }
    } as PlacesClient

    private fun <T> answer(work: () -> T): Task<T> = Tasks.call(network) { work() }

    /**
     * The places of the request's countries and types whose text holds each word of the query at a word's start, in
     * the order the service holds them, at most five (as the service answers).
     */
    private fun predictions(request: FindAutocompletePredictionsRequest): FindAutocompletePredictionsResponse {
        val words = request.query.orEmpty().lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
        val matches = places.filter { place ->
            val placeWords = place.fullText.lowercase().split(Regex("[\\s,]+"))
            (request.countries.isEmpty() || place.country in request.countries) &&
                (request.typesFilter.isEmpty() || place.types.any { it in request.typesFilter }) &&
                words.isNotEmpty() && words.all { word -> placeWords.any { it.startsWith(word) } }
        }
        return FindAutocompletePredictionsResponse.newInstance(matches.take(5).map {
            AutocompletePrediction.builder(it.id).setPrimaryText(it.name).setSecondaryText(it.area).setFullText(it.fullText)
                .setTypes(it.types).build()
        })
    }

    /** The place of the request's id, with its position if the request asks for it; an unknown id is NOT_FOUND. */
    private fun place(request: FetchPlaceRequest): FetchPlaceResponse {
        val place = places.firstOrNull { it.id == request.placeId }
            ?: throw ApiException(Status(CommonStatusCodes.ERROR, "NOT_FOUND: no place ${request.placeId}"))
        return FetchPlaceResponse.newInstance(Place.builder().setId(place.id).apply {
            if (Place.Field.LOCATION in request.placeFields) setLocation(LatLng(place.latitude, place.longitude))
        }.build())
    }
}
