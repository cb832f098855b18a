package deprecation

/**
 * Which full-screen deprecation notice the app shows: Deprecation asks to update from the store,
 * Blocking stops the app with the server's message (if any), PresentedScreen stops it because the
 * app id is blocked and offers a call.
 */
sealed class AppDeprecationScreen {
    object Deprecation : AppDeprecationScreen()
    data class Blocking(val message: String?) : AppDeprecationScreen()
    object PresentedScreen : AppDeprecationScreen()
}
