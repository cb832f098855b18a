/*
 * Handles PickerButton increment and decrement presses and requests to open the picker.
 */
package app.pages

import shape.dk.okbil.widgets.PickerButton

interface PickerTimeListener {
    fun onIncrement(button: PickerButton)
    fun onDecrement(button: PickerButton)
    fun onShowPicker()
}
