package torsaria.flowcomponents.parking.product_selection.initial_product

import app.util.date.DateUtils2
import java.util.Calendar
import java.util.Date

data class ParkingProductInitialProduct(
  val minEndTime: Date,
  private val startTime: Date,
  val freeMinutes: Int?,
  val didUseFreeMinutes: Boolean,
  private val shouldAdjustStartTime: Boolean = true
) {
  // When adjusting, moves the start time half an hour ahead and rounds it up to the next full hour
  fun startTime(): Date = if (shouldAdjustStartTime) {
    // E.g. 10:10 plus 30 minutes is 10:40, which rounds to 11:00; 10:30 gives 11:00 unchanged.
    val rawStartTime = DateUtils2.addSeconds(startTime, 1800)
    val cal = DateUtils2.createParkingCalendar2().apply {
      time = rawStartTime
      if (get(Calendar.MINUTE) != 0) {
          set(Calendar.MINUTE, 0)
          add(Calendar.HOUR, 1)
      }
    }
    cal.time
  } else {
    startTime
  }

  /**
   * The copy turns adjustment off, so the given start time is used exactly.
   */
  fun updateStartTime(newStartTime: Date) =
      ParkingProductInitialProduct(minEndTime, newStartTime, freeMinutes, didUseFreeMinutes, false)
}
