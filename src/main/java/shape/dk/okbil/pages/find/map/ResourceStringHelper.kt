package shape.dk.okbil.pages.find.map

import androidx.annotation.StringRes
import shape.dk.okbil.CustomApplication

/**
 * Reads a string resource through the application's context. description names the expression the
 * text stands for, and is the message when the resource gives no text.
 */
object ResourceStringHelper {

    @JvmStatic
    fun getLocalizedString(application: CustomApplication.Companion, @StringRes resId: Int, description: String): String =
        checkNotNull(application.context.getString(resId)) { description }
}
