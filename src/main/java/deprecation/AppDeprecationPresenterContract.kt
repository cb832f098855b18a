package deprecation

/**
 * Shows and hides the deprecation notice; at most one is presented at a time.
 */
interface AppDeprecationPresenterContract {
    fun currentlyPresentedAppDeprecation(): AppDeprecationScreen?
    fun dismiss()
    fun present(appDeprecation: AppDeprecationScreen)
}
