/*
 * Puts an app string resource, formatted with the given arguments, into an ObservableField, read
 * through CustomApplication's context. The object exposes that extension as static methods under
 * two names that both take the companion explicitly and behave the same.
 */
package shape.dk.okbil.pages.find.parking

import androidx.annotation.StringRes
import androidx.databinding.ObservableField
import shape.dk.okbil.CustomApplication

/**
 * Sets the field to the app's string for the resource id, formatted with any arguments.
 */
fun CustomApplication.Companion.setLocalizedField(@StringRes id: Int, field: ObservableField<String>, vararg args: Any?) {
    // ObservableField.set notifies bound observers only when the new string differs from the
    // current one.
    field.set(context.getString(id, *args))
}

object ObservableStringHelper {
    @JvmStatic
    fun setLocalizedField(app: CustomApplication.Companion, @StringRes id: Int, field: ObservableField<String>, vararg args: Any?) =
        app.setLocalizedField(id, field, *args)

    /**
     * Same body as setLocalizedField above: both forward to the extension.
     */
    @JvmStatic
    fun setLocalizedString(app: CustomApplication.Companion, @StringRes id: Int, field: ObservableField<String>, vararg args: Any?) =
        app.setLocalizedField(id, field, *args)
}
