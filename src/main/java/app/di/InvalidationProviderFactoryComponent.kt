/*
 * getInvalidationService accepts config, error handling, networking, device id and wrapper
 * creation dependencies. It answers with a new InvalidationProvider that has no members.
 */
package app.di

import app.devicecache.PublicDeviceIdProvider
import app.errorhandling.ErrorHandler
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.ServiceFactory
import firebaseconfig.AppConfig

interface InvalidationProvider

/**
 * Makes the service that invalidates cached data. Nothing reads it yet.
 */
object InvalidationProviderFactoryComponent {
    /**
     * None of the five arguments is used, and each call returns a distinct instance.
     */
    fun getInvalidationService(
        appConfig: AppConfig,
        errorHandler: ErrorHandler,
        serviceFactory: ServiceFactory,
        deviceIdProvider: PublicDeviceIdProvider,
        wrapperCreator: OkWrapper.OkWrapperCreator
    ): InvalidationProvider = object : InvalidationProvider {}
}
