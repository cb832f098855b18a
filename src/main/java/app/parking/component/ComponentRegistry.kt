/*
 * Acts as a process-wide registry that assembles the parking components from AppComponentFactory
 * and forwards tracking-provider creation to it. Each component sits in a lazy, so it is built on
 * first .value and reused after that. The parkingSessionComponent lazy reads the price, area, flow
 * and stop lazies, so its first access builds the whole graph. parkingExtendRequestComponent in
 * turn forces transactionServiceCreator.
 */
package app.parking.component

import app.di.AppComponentFactory
import app.parking.CachedParkingSessionsComponent
import app.parking.ParkingAreaFreeMinutesComponent
import app.parking.ParkingExtendComponent2
import app.parking.ParkingExtendOrRestartComponent
import app.parking.ParkingPriceComponent2
import app.parking.ParkingRestartComponent
import app.parking.ParkingSessionFlowComponent
import app.parking.ParkingStartComponentFactory
import app.parking.ParkingStopComponent
import app.parking.PaymentMethodTypeComponent
import app.carderror.ConfiguredErrorHandler
import app.carderror.ErrorHandlingComponent
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.faq.FAQComponentInterface
import dk.brarono.okbilistkit.network.ServiceFactory
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import servertime.DateProvider
import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.ParkingExtendRequestComponent
import torsaria.WashTrackingProviderInterface

object ComponentRegistry : TrackingComponentCreatorInterface {

    /**
     * Alias through which every component below is sourced.
     */
    val components = AppComponentFactory

    /**
     * Returns this same singleton.
     */
    val instance get() = this

    /**
     * The FAQ component, created once by the FAQ page and shared after that.
     */
    var faqComponent: FAQComponentInterface? = null

    fun serviceFactory(): ServiceFactory = components.serviceFactory

    /**
     * The base URL of the build type's environment.
     */
    fun endpoint(): String = app.bootstrap.AppState.buildTypeConfig.environment().baseUrl

    /**
     * First access also initialises transactionServiceCreator, and the cast throws if that creator
     * does not implement APIDictionaryComponentCreatorInterface. The trailing false is passed
     * through unchanged.
     */
    val parkingExtendRequestComponent = lazy {
        val transactionServiceCreator =
            transactionServiceCreator.value as APIDictionaryComponentCreatorInterface
        ParkingExtendRequestComponent(transactionServiceCreator,
            components.createApiClient(),
            false)
    }

    val transactionServiceCreator = lazy {
        // The !! throws if no transaction service factory is returned for the error handler; this
        // happens on first access, not at object creation.
        components.getTransactionServiceFactory(
            components.errorHandler
        )!!.defaultServiceCreator
    }

    /**
     * Builds its own CachedParkingSessionsComponent, separate from the one in priceComponent,
     * though both wrap the same parkingSessionsCache.
     */
    val parkingComponent = lazy {
        ParkingStopComponent(components.createParkingStopRequest(),
            CachedParkingSessionsComponent(components.parkingSessionsCache,
                dateProvider(),
                PaymentMethodTypeComponent(components.authClient)),
            createParkingTrackingProvider())
    }

    /**
     * Holds a CachedParkingSessionsComponent built with the same arguments as the one inside
     * parkingComponent.
     */
    val priceComponent = lazy {
        CachedParkingSessionsComponent(components.parkingSessionsCache,
            dateProvider(),
            PaymentMethodTypeComponent(components.authClient))
    }

    /**
     * Combines extend and restart. The restart side gets a start factory, free-minutes lookup,
     * vehicles and tracking, and createParkingTrackingProvider is called separately for the start
     * factory and the restart component.
     */
    val parkingFlowComponent = lazy {
        ParkingExtendOrRestartComponent(
            ParkingExtendComponent2(parkingExtendRequestComponent.value as ParkingExtendRequestComponent),
            ParkingRestartComponent(ParkingStartComponentFactory(components.createParkingStartRequest(),
                createParkingTrackingProvider(),
                components.errorHandler),
                ParkingAreaFreeMinutesComponent(components.parkingAreas),
                components.vehicles,
                createParkingTrackingProvider()),
            components.locationPermission
        )
    }

    val areaComponent = lazy {
        ParkingPriceComponent2(components.vehicles,
            ParkingAreaFreeMinutesComponent(components.parkingAreas))
    }

    /**
     * Wires the other lazies together with a fresh ConfiguredErrorHandler, and the casts restate
     * the lazies' known types.
     */
    val parkingSessionComponent = lazy {
        ParkingSessionFlowComponent(priceComponent.value as CachedParkingSessionsComponent,
            components.parkingAreas,
            areaComponent.value as ParkingPriceComponent2,
            parkingFlowComponent.value as ParkingExtendOrRestartComponent,
            parkingComponent.value as ParkingStopComponent,
            dateProvider(),
            ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()),
            createParkingTrackingProvider())
    }

    /**
     * The first call builds the full component graph described above.
     */
    fun parkingSessionComponent() = parkingSessionComponent.value as ParkingSessionFlowComponent

    /**
     * The parking price client doubles as the date provider passed to each component.
     */
    fun dateProvider(): DateProvider = components.parkingPriceClient

    /**
     * The tracking-provider overrides each delegate straight to AppComponentFactory.
     */
    override fun createParkingTrackingProvider() = components.createParkingTrackingProvider()

    override fun createPaymentAuthorizationTrackingProvider() =
        components.createPaymentAuthorizationTrackingProvider()

    override fun createPumpTrackingProvider() = components.createPumpTrackingProvider()

    override fun createUserTrackingProvider(): UserTrackingProviderProtocol =
        components.createUserTrackingProvider()

    override fun createWashTrackingProvider(): WashTrackingProviderInterface =
        components.createWashTrackingProvider()
}
