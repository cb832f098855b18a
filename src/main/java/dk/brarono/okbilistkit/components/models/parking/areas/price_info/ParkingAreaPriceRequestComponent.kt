/*
 * Requests the price for a parking area over a start-to-end period and delivers it as a
 * ParkingPrice. priceForFirstHour rejects null inputs inside async. loadPriceForFirstHour then
 * validates the period, waits for a device id, formats both times and builds a
 * ParkingAreaPriceRequest. request waits on the API call and takes parkingPrice from the body.
 * Each error path here returns ParkingRequestError: definedError(20020) for a missing or invalid
 * period, and unknownError otherwise.
 */
package dk.brarono.okbilistkit.components.models.parking.areas.price_info

import app.util.date.formatParkingEndTime

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.parkingkit.components.price.ParkingAreaPriceRequestComponentProtocol
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import java.util.Date

import retrofit2.Response

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.HTTP.ParkingPriceRequestComponentDeviceIdProviderProtocol
import torsaria.HTTP.ParkingPriceRequestValidatorProtocol
import torsaria.parking.ParkingAreaPriceRequest

class ParkingAreaPriceRequestComponent(
	apiCreator: APIDictionaryComponentCreatorInterface,
	private val deviceIdProvider: ParkingPriceRequestComponentDeviceIdProviderProtocol,
	private val validator: ParkingPriceRequestValidatorProtocol
) : Component(), ParkingAreaPriceRequestComponentProtocol {

	/**
	 * Created once from apiCreator with false and reused for every price request.
	 */
	private val apiComponent: APIDictionaryComponentInterface = apiCreator.create(false)

	override fun priceForFirstHour(
		currentTime: Date?,
		endTime: Date?,
		parkingAreaId: String?,
		freeMinutesUsed: Boolean
	): Promise<ParkingPrice, ParkingRequestError, Unit> {
		// Each branch of the block returns a Result: an error for null input, or the loader's
		// result.
		return async { promise ->
			// The protocol takes nullable values: a missing time is no valid period (20020), a
			// missing area can't be asked for (unknownError).
			if (currentTime == null || endTime == null) {
				return@async error(ParkingRequestError.definedError(20020))
			}
			if (parkingAreaId == null) {
				return@async error(ParkingRequestError.unknownError())
			}
			loadPriceForFirstHour(
				this,
				currentTime,
				endTime,
				parkingAreaId,
				freeMinutesUsed,
				promise)
		}
	}

	/**
	 * Waits on the API promise. An API error or a missing body becomes unknownError; only a body
	 * reaches l, and l's Result is returned as it is.
	 */
	private fun <T> request(
		promise: Promise<Response<T>, APIDictionaryComponentInterface.APIDictionaryComponentError, Void>,
		l: (T) -> Result<ParkingPrice, ParkingRequestError>
	): Result<ParkingPrice, ParkingRequestError> {
		promise.waitForResult().let {  result ->
			if (result.error != null) {
				return Result.error(ParkingRequestError.unknownError())
			}

			result.value?.body()?.let {
				return l(it)
			}

			return Result.error(ParkingRequestError.unknownError())
		}
	}

	companion object {
		private fun loadPriceForFirstHour(
			component: ParkingAreaPriceRequestComponent,
			currentTime: Date,
			endTime: Date,
			parkingAreaId: String,
			freeMinutesUsed: Boolean,
			promise: Promise<ParkingPrice, ParkingRequestError, Unit>
		): Result<ParkingPrice, ParkingRequestError> {
			// The period is checked before the device id is fetched, so an invalid period never
			// waits on the device id provider.
			if (!component.validator.isPeriodValid(currentTime, endTime)) {
				return component.error(ParkingRequestError.definedError(20020))
			}

			// Blocks until the device id promise settles. An error leaves the value null, which
			// gives unknownError just like a missing id.
			val deviceId: String? = component.deviceIdProvider.deviceId().waitForResult().value
			if (deviceId == null) {
				return component.error(ParkingRequestError.unknownError())
			}

			val parkingEndTime = formatParkingEndTime(endTime)
			// The start time goes through the same formatter as the end time, so both are sent in
			// one format.
			val parkingStartTime = formatParkingEndTime(currentTime)

			// No vehicle is sent and no reservation amount is requested; freeMinutesUsed is passed
			// through as isFreeParkingTimeUsed.
			val request = ParkingAreaPriceRequest(
				parkingStartTime,
				parkingEndTime,
				parkingAreaId,
				deviceId = deviceId,
				vehicleId = null,
				isFreeParkingTimeUsed = freeMinutesUsed,
				shouldCalculateReservationAmount = false
			)

			// Only parkingPrice is kept from the response body.
			return component.request(component.apiComponent.parkingAreaPrice(request)) {
				Result.success(it.parkingPrice)
			}
		}
	}
}
