/*
 * Forwards a decrement press from its PickerButton to the button's listener.
 */
package app.pages

import shape.dk.okbil.widgets.PickerButton

class DecrementTask(val button: PickerButton) : Function0<Unit> {
    override fun invoke() {
        button.listener?.onDecrement(button)
    }
}
