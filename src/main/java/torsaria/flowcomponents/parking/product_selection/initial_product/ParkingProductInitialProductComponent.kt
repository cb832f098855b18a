/*
 * Builds the first parking product for an area by waiting on three results in order: the area's
 * free minutes, the server time, and the provider's start-time decision. Every product created
 * here keeps start-time adjustment on, so its startTime() adds half an hour and rounds up to a
 * full hour. A missing free-minutes value or a provider error ends in the cancelled error, and a
 * provider cancellation is passed on as a cancellation.
 */
package torsaria.flowcomponents.parking.product_selection.initial_product

import app.util.date.DateUtils2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import servertime.DateProvider
import java.util.Calendar
import java.util.Date

class ParkingProductInitialProductComponent(
  private val parkingAreaId: String,
  private val parkingProductInitialProductProvider: ParkingProductInitialProductProviderProtocol,
  private val parkingServerTimeComponent: DateProvider,
  private val parkingProductInitialProductFreeHoursComponent: ParkingProductInitialProductFreeHoursComponentProtocol
) : Component(), ParkingProductInitialProductComponentProtocol {

  override fun initialProduct(): Promise<ParkingProductInitialProduct, ParkingProductInitialProductError, Unit> =
    async { _ ->
      val freeMinutes = parkingProductInitialProductFreeHoursComponent.freeMinutesFor(parkingAreaId).waitForResult().value
          ?: return@async error(ParkingProductInitialProductError.cancelled())
      // Falls back to the device clock when the server time has no value.
      val currentTime = parkingServerTimeComponent.currentTime().waitForResult().value ?: Date()

      // Without free minutes for the parking area the product starts now
      if (freeMinutes == 0) {
        // End and start are both the current time. For example, at 10:10 startTime() adds half an
        // hour to reach 10:40, then rounds up to 11:00.
        return@async success(ParkingProductInitialProduct(currentTime, currentTime, null, false))
      }

      val startTimeResult = parkingProductInitialProductProvider.startTimeFor(parkingAreaId, freeMinutes)
          .waitForResult()

      when(startTimeResult.resultType) {
        Result.ResultType.SUCCESS -> {
          return@async when(startTimeResult.value) {
            is ParkingProductInitialProductStartTimeDecision.now ->
                success(ParkingProductInitialProduct(currentTime, currentTime, null, true))
            is ParkingProductInitialProductStartTimeDecision.later -> {
              // Pushes both the end and the start past the free period. For example, 10:10 with 90
              // free minutes gives 11:40.
              val currentTimePlusFreeMinutes = DateUtils2.createParkingCalendar2().apply {
                this.time = currentTime
                this.add(Calendar.MINUTE, freeMinutes)
              }.time

              success(ParkingProductInitialProduct(currentTimePlusFreeMinutes, currentTimePlusFreeMinutes, freeMinutes,
                false))
            }
          }}
        Result.ResultType.ERROR -> {
          // Provider errors become this component's cancelled error, already marked handled.
          return@async error(ParkingProductInitialProductError.cancelled().also {
            it.setHandled(true)
          })
        }
        // Passes cancellation on as a cancellation rather than as an error.
        Result.ResultType.CANCELLED -> return@async Result.cancelled()
      }
    }
}
