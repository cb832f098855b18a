package dk.brarono.okbilistkit.network

/**
 * Makes a creator of services of type C for a service configuration of type S.
 */
interface ServiceSupplier<C, S> {
    fun generateServiceCreator(serviceConfiguration: S): C
}
