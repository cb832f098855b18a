package app.carderror

import android.content.Intent
import android.net.Uri
import app.bootstrap.SharedApplication
import app.errorhandling.ErrorMessage
import app.errorhandling.ErrorMessageAction

/**
 * Text asking the user to try again or call support, followed by the error code when one is given.
 */
fun retryHint(code: Int?): String {
    return "Prøv igen. Lykkes det ikke, ring til Eksempel på 12 34 56 78.${formatCodeSuffix(code)}"
}

fun formatCodeSuffix(code: Int?): String {
    // For example, 42 gives " (42)" and null gives nothing, so the text is unchanged when there is
    // no code.
    return if (code == null) "" else " ($code)"
}



/**
 * Create an error message whose "Ring op" action opens the dialer with the provided
 * phone number.
 */
fun createDialError(phoneNumber: String, title: String, message: String, code: Int? = null): ErrorMessage {

    val errorMessageComponent =
            ErrorMessage(
                    title,
                    message + if (code == null) "" else " ($code)",
                    ErrorMessageAction("Ring op", { SharedApplication.currentActivity.get()?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))) })
            )

    return errorMessageComponent
}
