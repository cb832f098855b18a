package torsaria.HTTP

/**
 * Makes the back end's API. With handleNetworkErrors, network and defined API errors are shown to
 * the user through the error handler before the call fails.
 */
interface APIDictionaryComponentCreatorInterface {
    fun create(handleNetworkErrors: Boolean): APIDictionaryComponentInterface
}
