/*
 * Callback contract for reporting the date chosen in a time picker.
 */
package shape.dk.okbil.pages.find.parking.popover

import java.util.Date

interface PickerTimeChangeInterface {
    fun didUpdateTimePicker(updatedDate: Date)
}
