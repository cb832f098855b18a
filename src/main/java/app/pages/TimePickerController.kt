/*
 * Holds a parking time that two PickerButtons step by hours or by five-minute units, or that a
 * full date-time dialog replaces. Each non-null value stored in pickerTime passes through its
 * observable delegate. The delegate refreshes both buttons' two-digit labels and recomputes
 * whether each button can still step down without reaching minimumTime. It then reports the new
 * time to the PickerTimeChangeInterface. Buttons reach the controller through PickerTimeListener,
 * and applyStep turns their presses into new times.
 */
package app.pages

import androidx.databinding.ObservableBoolean
import navigation.DialogCategory
import app.util.date.DateUtils2
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import java.util.Calendar
import java.util.Date
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.library.DateTimePickerViewModel
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.parking.popover.PickerTimeChangeInterface
import shape.dk.okbil.widgets.PickerButton

class TimePickerController(val listener: PickerTimeChangeInterface) : PickerTimeListener {

    // Lower bound for the picked time; decrementing is disabled once a step would go past it.
    var minimumTime: Date? = null

    /**
     * Assigning a non-null pickerTime runs this delegate's afterChange, which updates the buttons
     * and notifies the listener.
     */
    val pickerTimeDelegate = PickerTimeDelegate()
    var pickerTime: Date? by pickerTimeDelegate

    val enabled = ObservableBoolean(true)

    /**
     * Hour presses move by 1 and minute presses by 5; applyStep reads these amounts from the
     * button.
     */
    val hourButton = PickerButton(PickerStep.HourStep, this, 1)
    val minuteButton = PickerButton(PickerStep.MinuteStep, this, 5)

    /**
     * Does nothing while pickerTime is null; the dialog callback writes the chosen date back into
     * pickerTime, so the delegate handles it like a step.
     */
    override fun onShowPicker() {
        val currentTime = pickerTime ?: return

        val model: DaldaTraViewModel = AnyNavigationViewModel(DialogCategory.ParkingTimePicker)
        model.wrapHeight.set(true)

        val dateTimePickerViewModel = DateTimePickerViewModel(currentTime) { date ->
            pickerTime = date
        }

        DaldaTraCreator(model)
            .createNavigationControllerAndPresent(dateTimePickerViewModel, true)
    }

    override fun onIncrement(button: PickerButton) {
        applyStep(button, true)
    }

    override fun onDecrement(button: PickerButton) {
        applyStep(button, false)
    }

    /**
     * Each branch copies pickerTime into a fresh parking calendar, changes one field and assigns
     * the result back, which triggers the delegate.
     */
    fun applyStep(button: PickerButton, positive: Boolean) {
        when (button.step) {
            PickerStep.HourStep -> {
                // The lenient calendar rolls an out-of-range seconds value over into whole hours.
                pickerTime = if (positive) {
                    val calendar = DateUtils2.createParkingCalendar2()
                    calendar.time = pickerTime
                    // Setting SECOND replaces the old seconds instead of adding to them, so with
                    // amount 1, 10:15:30 becomes 11:15:00, and the decrement branch gives
                    // 09:15:00.
                    calendar.set(Calendar.SECOND, button.amount * 3600)
                    calendar.time
                } else {
                    val calendar = DateUtils2.createParkingCalendar2()
                    calendar.time = pickerTime
                    calendar.set(Calendar.SECOND, button.amount * -3600)
                    calendar.time
                }
            }
            PickerStep.MinuteStep -> {
                pickerTime = if (positive) {
                    val calendar = DateUtils2.createParkingCalendar2()
                    calendar.time = pickerTime

                    // At :55 the minute wraps to :00 without touching the hour, so 10:55 becomes
                    // 10:00.
                    if (calendar.get(Calendar.MINUTE) == 55) {
                        calendar.set(Calendar.MINUTE, 0)
                    } else {
                        calendar.time = DateUtils2.roundToNearestFiveMinutes(calendar.time)
                        // Setting MINUTE to the rounded minute plus 5 lets the calendar roll over;
                        // a rounded 10:50 becomes 10:55.
                        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + button.amount)
                    }
                    calendar.time

                } else {
                    val calendar = DateUtils2.createParkingCalendar2()
                    calendar.time = pickerTime
                    // Mirrors the increment case: 10:00 becomes 10:55 in the same hour, while a
                    // rounded 10:20 becomes 10:15.
                    if (calendar.get(Calendar.MINUTE) == 0) {
                        calendar.set(Calendar.MINUTE, 55)
                    } else {
                        calendar.time = DateUtils2.roundToNearestFiveMinutes(calendar.time)
                        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - button.amount)
                    }
                    calendar.time
                }
            }
        }
    }

    /**
     * Runs after the new value is stored, so pickerTime already equals newValue here; a null
     * assignment returns early and leaves labels, flags and the listener untouched.
     */
    inner class PickerTimeDelegate : ObservableProperty<Date?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: Date?, newValue: Date?) {
            if (newValue == null) return

            val newHour = with(DateUtils2.createParkingCalendar2()) {
                time = pickerTime
                get(Calendar.HOUR_OF_DAY)
            }

            val newMinute = with(DateUtils2.createParkingCalendar2()) {
                time = pickerTime
                get(Calendar.MINUTE)
            }

            with(DateUtils2.createParkingCalendar2()) {
                time = pickerTime
                get(Calendar.SECOND)
            }

            // Hour 7 and minute 5 show as 07 and 05.
            hourButton.text.set(formatTwoDigits(newHour))
            minuteButton.text.set(formatTwoDigits(newMinute))

            // Flags are recomputed only when a minimum exists; otherwise they keep their last
            // values.
            minimumTime?.let { minimumTime ->
                val canHourBeDecremented = DateUtils2.createParkingCalendar2().run {
                    time = newValue
                    add(Calendar.HOUR, -1)
                    time
                }.after(minimumTime)

                val canMinuteBeDecremented = DateUtils2.createParkingCalendar2().run {
                    time = newValue
                    add(Calendar.MINUTE, -5)
                    time
                }.after(minimumTime)

                hourButton.canDecrement.set(canHourBeDecremented)
                minuteButton.canDecrement.set(canMinuteBeDecremented)
            }

            // The listener is told last, after both buttons show the new state.
            listener.didUpdateTimePicker(newValue)
        }
    }

    /**
     * Pads single digits with %02d and prints larger values unchanged, so 12 stays 12.
     */
    fun formatTwoDigits(value: Int): String {
        return if (value <= 9) {
            java.lang.String.format("%02d", value)
        } else {
            value.toString()
        }
    }

}
