package binding

import androidx.annotation.ColorRes
import androidx.databinding.ObservableInt
import app.binding.ColorBindings

/**
 * `color bindColor R.color.x` puts the colour of that resource into an observable colour that a
 * binding shows (as ColorBindings.setColor does).
 */
infix fun ObservableInt.bindColor(@ColorRes colorResource: Int) {
    ColorBindings.setColor(colorResource, this)
}
