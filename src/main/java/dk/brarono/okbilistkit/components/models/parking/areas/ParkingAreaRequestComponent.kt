/*
 * Fetches the parking areas from the API and converts each one into a ParkingAreaProtocol value
 * the parking kit can use. parkingAreas returns a promise at once and runs loadParkingAreas in
 * async. That loader decides whether to send the stored etag, waits for the request and maps each
 * ParkingArea by its areaType. The etag lives in PreferenceStore under etagCacheKey; it is read
 * before the request and written by saveETag while areas are mapped. A request error or a missing
 * value reaches the caller as ParkingAreasRequestError.unknown.
 */
package dk.brarono.okbilistkit.components.models.parking.areas

import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.handleable.exception.HandleableIOException
import dk.brarono.okbilistkit.network.ApiComponent
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.parkingkit.components.areas.ParkingAreasRequestComponentProtocol
import dk.brarono.parkingkit.components.areas.ParkingAreasRequestError
import dk.brarono.parkingkit.entities.areas.ParkingArea
import dk.brarono.parkingkit.entities.areas.ParkingAreaParkingType
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol
import dk.brarono.parkingkit.entities.areas.ParkingServiceArea
import dk.brarono.parkingkit.entities.areas.ProhibitedParkingArea

import preferences.PreferenceStore

import retrofit2.Response

import torsaria.HTTP.APIDictionaryComponentInterface

class ParkingAreaRequestComponent(
	private val apiComponent: OkWrapper
) : ApiComponent(), ParkingAreasRequestComponentProtocol {

	/**
	 * Waits on the promise and turns a HandleableIOException into an unknown error that keeps its
	 * handled flag and message. Otherwise it returns l's result for the body, or success of the
	 * body when l is absent or gives null. A missing body gives unknown.
	 */
	private fun <T> handleRequest(
		promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>,
		l: ((T) -> Result<T, ParkingAreasRequestError>?)? = null
	): Result<T, ParkingAreasRequestError> {
		promise.waitForResult().let { result ->
			(result.error as? HandleableIOException)?.let { apiError ->
				val newError = ParkingAreasRequestError.unknown()
				newError.isHandled = apiError.isHandled
				newError.errorMessage = apiError.errorMessage
				return error(newError)
			}

			result.value?.body()?.let {
				return l?.invoke(it) ?: Result.success(it)
			}
		}

		return Result.error(ParkingAreasRequestError.unknown())
	}

	/**
	 * The promise is returned immediately, and the async work completes it later with returnValue
	 * or returnError.
	 */
	override fun parkingAreas(ignoreEtag: Boolean): Promise<List<ParkingAreaProtocol>, ParkingAreasRequestError, Unit> {
		return Promise<List<ParkingAreaProtocol>, ParkingAreasRequestError, Unit>().also { promise ->
			async { loadParkingAreas(this, ignoreEtag, promise) }
		}
	}

	interface RetrieveParkingAreas {
		fun retrieveParkingAreas(etag: String?): Promise<Response<RetrieveParkingAreaResponse>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>
	}

	/**
	 * Writes only when the etag has a value, so a null value leaves the previously stored etag in
	 * place.
	 */
	private fun saveETag(eTag: ETag) {
		eTag.value?.let { value ->
			PreferenceStore.put(etagCacheKey, value)
		}
	}

	/**
	 * The same key is used by the read in loadParkingAreas and the write in saveETag.
	 */
	private val etagCacheKey = "parking-area-etag"

	companion object {
		private fun loadParkingAreas(
			component: ParkingAreaRequestComponent,
			ignoreEtag: Boolean,
			promise: Promise<List<ParkingAreaProtocol>, ParkingAreasRequestError, Unit>
		) {
			// A new etag holder is created for each load. It is passed to request only in the
			// branch that sends the stored etag, and saveETag reads its value afterwards.
			val eTag = component.ETag()
			val result: Result<RetrieveParkingAreaResponse, APIDictionaryComponentInterface.APIDictionaryComponentError>
			// With ignoreEtag true, the stored etag is neither read nor sent, and eTag is not
			// passed to request.
			if (ignoreEtag) {
				result = component.request(component.apiComponent.retrieveParkingAreas(null))
			}
			else {
				val etag = PreferenceStore.get(component.etagCacheKey, null)
				result = component.request(
					component.apiComponent.retrieveParkingAreas(etag), eTag)
			}

			// The specific API error is discarded, so callers only ever see unknown.
			result.error?.let {
				promise.returnError(ParkingAreasRequestError.unknown())
				return
			}

			result.value?.let { response ->
				val parkingAreaProtocols : MutableList<ParkingAreaProtocol> = response.parkingAreas.mapNotNull<ParkingArea, ParkingAreaProtocol> { parkingArea ->
					// Areas that cannot be mapped are skipped
					try {
						// An areaType that matches none of the four known raw values maps to null
						// and is left out of the list.
						when {
							// Paid and notSupported areas are passed on unchanged as the
							// ParkingArea itself.
							parkingArea.areaType == ParkingArea.AreaTypes.paid.rawValue ||
							parkingArea.areaType == ParkingArea.AreaTypes.notSupported.rawValue -> {
								// Paid and Not supported is basically the same
								component.saveETag(eTag)

								return@mapNotNull parkingArea
							}

							// Prohibited areas are rebuilt with the parking type fixed to street.
							parkingArea.areaType == ParkingArea.AreaTypes.prohibited.rawValue -> {
								// The etag is saved only inside a matched branch. An empty
								// response, or one with no known types, therefore leaves the
								// stored etag unchanged.
								component.saveETag(eTag)

								return@mapNotNull ProhibitedParkingArea(
									parkingArea.id,
									parkingArea.color,
									parkingArea.name,
									ParkingAreaParkingType.street.rawValue,
									parkingArea.geoJson,
									parkingArea.colorHex,
									parkingArea.isOverlapping,
									parkingArea.showOnMap,
									parkingArea.physicalId
								)
							}

							// Information areas become service areas, and their information text
							// is carried as serviceMessage.
							parkingArea.areaType == ParkingArea.AreaTypes.information.rawValue -> {
								component.saveETag(eTag)

								return@mapNotNull ParkingServiceArea(
									parkingArea.id,
									parkingArea.name,
									geoJson = parkingArea.geoJson,
									isOverlapping = parkingArea.isOverlapping,
									serviceMessage = parkingArea.information
								)
							}

							else -> return@mapNotNull null
						}
					} catch (e: Exception) {
						null
					}
				}.toMutableList()

				// A response in which no area mapped still succeeds, with an empty list.
				promise.returnValue(parkingAreaProtocols)
			} ?: promise.returnError(ParkingAreasRequestError.unknown())
		}
	}
}
