/*
 * Turns a colour resource into its colour value through the application's context and stores it in
 * an observable field for data binding. The extension on CustomApplication and the object's static
 * method both forward to the top-level function.
 */
package shape.dk.okbil.pages.find.ev_charging.popover

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableInt
import shape.dk.okbil.CustomApplication

/**
 * Sets the field to the colour value of the resource id.
 */
fun setObservableColor(app: CustomApplication.Companion, @ColorRes id: Int, field: ObservableInt) {
    field.set(ContextCompat.getColor(app.context, id))
}

/**
 * The same, called on CustomApplication.
 */
@JvmName("setObservableColorOn")
fun CustomApplication.Companion.setObservableColor(@ColorRes id: Int, field: ObservableInt) = setObservableColor(this, id, field)

/**
 * This gives Java callers a static entry point.
 */
object ObservableColorSetter {
    @JvmStatic
    fun setObservableColor(app: CustomApplication.Companion, @ColorRes id: Int, field: ObservableInt) =
        shape.dk.okbil.pages.find.ev_charging.popover.setObservableColor(app, id, field)
}
