package app.di

import app.bootstrap.AppState
import app.cache.keys.CacheKeyProvider
import app.bralalin.EvStationProvider
import functions.Callback2
import app.serialization.KotlinxSerializationComponent
import app.servicetime.ServiceTimeComponent
import app.priterio.TruckStationMergeThresholdComponent
import dk.brarono.evchargingkit.models.ev_at_okstations.BralaLinAtOkStationComponentProtocol
import dk.brarono.okarrivalkit.publics.ArrivalConfiguration
import dk.brarono.okbilistkit.components.models.StateComponent
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationComponentV2
import dk.brarono.okbilistkit.components.models.application.metrics.AppMetricsTrackingComponent
import dk.brarono.okbilistkit.components.models.arrival.AppArrivalLocationProviderComponent
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponent
import dk.brarono.okbilistkit.components.models.coop.network.CoopCampaignsRequestComponent
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementStateComponentInterface
import dk.brarono.okbilistkit.components.models.feature_flags.FeatureFlagComponent
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionRequestComponent
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponent
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardReceivedObserverComponent
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardReceivedObserverComponentInterface
import dk.brarono.okbilistkit.components.models.location.GPSComponent
import dk.brarono.okbilistkit.components.models.parking.ParkingTransactionsComponent
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsMigrationToKeyStoreComponent
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsRefreshComponent
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsRequestComponent
import dk.brarono.okbilistkit.components.models.payment.BradaRaPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.giftcard.GiftCardComponent
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentV2
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorRegistrationRequestComponent
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorUpdateRequestComponent
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardComponent
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardPullContextHandler
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardRequestComponent
import dk.brarono.okbilistkit.components.models.remote_config.RemoteConfigFeatureAvailabilityComponentProtocol
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewComponent
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPolicyComponent
import dk.brarono.okbilistkit.components.models.review.AppStoreReviewPromptHistoryCacheComponent
import dk.brarono.okbilistkit.components.models.review.CalendarProvider
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaSelectedComponent
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaServiceProviderConfigurationProvider
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaServiceProviderConfigurationProviderInterface
import dk.brarono.okbilistkit.components.models.station.FindStationComponent
import dk.brarono.okbilistkit.components.models.station.OKStationsRequestComponent
import dk.brarono.okbilistkit.components.models.station.StationSortComponent
import dk.brarono.okbilistkit.components.models.station.StationSortComponentInterface
import dk.brarono.okbilistkit.components.models.station.search.StationSearchCacheComponent
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulComponentProtocol
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationComponent
import dk.brarono.okbilistkit.components.pages.other.AppStoreReviewPresenterComponent
import dk.brarono.okbilistkit.components.parking.AppParkingActivityLedgerSubscriber
import dk.brarono.okbilistkit.entities.state.StateComponentState
import dk.brarono.okbilistkit.entities.state.StateMigration
import dk.brarono.okbilistkit.network.ConverterFactoryType
import dk.brarono.okbilistkit.network.ServiceFactory
import dk.brarono.okbilistkit.okapi.auth.OKAuthType
import dk.brarono.okstationskit.configuration.OKStationsConfiguration
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheComponent
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponent
import dk.brarono.parkingkit.components.sessions.ParkingSessionsMigrationToKeyStoreComponentInterface
import services.ServiceLocator
import torsaria.HTTP.AppServiceTimeRequestComponent

/**
 * Holds one Callback2 factory per component. Each invoke() builds a new instance and its direct
 * collaborators from the current state of `instance` and related holders, and returns it as Any?.
 * Callers must cast the result to the type they expect.
 */
class AppComponentFactory {

    private object ParkingSessionsComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            ParkingSessionsComponent(
                ParkingSessionsRequestComponent(WrapperFactory.createWrapper(instance, false)),
                instance.parkingSessionsCache, AppParkingActivityLedgerSubscriber(activityLedger),
                instance.parkingPriceClient,
                instance.apiClient
            )
        }
    }

    private object AppMetricsTrackingComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            AppMetricsTrackingComponent()
        }
    }

    private object AppStoreReviewComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // The `as` cast throws ClassCastException unless geoCache.value implements
            // WashSuccessfulComponentProtocol. It also throws if that value is null, because the
            // target type is non-nullable.
            AppStoreReviewComponent(geoCache.value as WashSuccessfulComponentProtocol,
                AppStoreReviewPromptHistoryCacheComponent(instance.sessionCache, instance.settingsCache, CacheKeyProvider()),
                AppStoreReviewPolicyComponent(CalendarProvider()),
                AppStoreReviewPresenterComponent())
        }
    }

    private object OKStationsComponentFactory : Callback2 {
        /**
         * No explicit return type here, so the override's type is inferred from
         * createOKStationsComponent. That is narrower than Any? and still satisfies Callback2.
         */
        override operator fun invoke() = run {
            OKStationsConfiguration.createOKStationsComponent(
                OKStationsRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(instance, false)),
                TruckStationMergeThresholdComponent(instance.appConfigurationModule),
                megaStationsRecalculationTrigger,
                CacheKeyProvider(),
                EvStationProvider(sessionHolder.value as BralaLinAtOkStationComponentProtocol))
        }
    }

    private object BradaRaPaymentMethodComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // paymentCache.value must implement
            // BradaRaServiceProviderConfigurationProviderInterface. Otherwise the cast throws
            // and no component is built.
            BradaRaPaymentMethodComponent(paymentCache.value as BradaRaServiceProviderConfigurationProviderInterface)
        }
    }

    private object AppServiceTimeRequestComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // The `!!` throws NullPointerException when no transaction service factory is returned
            // for this error handler. The request component is built inside `run` with that
            // factory as receiver, then wrapped by ServiceTimeComponent, which is what invoke()
            // returns.
            instance.getTransactionServiceFactory(instance.errorHandler)!!.run {
                AppServiceTimeRequestComponent(defaultServiceCreator)
            }.let(::ServiceTimeComponent)
        }
    }

    private object StationSearchCacheComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            StationSearchCacheComponent(instance.sessionCache, instance.settingsCache, CacheKeyProvider())
        }
    }

    private object GPSComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            GPSComponent()
        }
    }

    private object PaymentCardComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            PaymentCardComponent(
                instance.registeredPaymentMethod,
                PaymentCardRequestComponent(instance.okWrapperCreator.create(true)),
                instance.mModelFeature.current.paymentMethods.current.paymentCard)
        }
    }

    private object GarnoLorComponentV2Factory : Callback2 {
        override operator fun invoke(): Any? = run {
            // The garnoLor value is read at creation time. The registration and update request
            // components each get their own wrapper from KotlinxWrapperFactory.
            GarnoLorComponentV2(
                instance.mModelFeature.current.paymentMethods.current.garnoLor,
                GarnoLorRegistrationRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(instance, true)),
                GarnoLorUpdateRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(instance, true)),
                AppConfigurationComponentV2(),
                instance.registeredPaymentMethod,
                instance.paymentMethodsWithStoredPin,
                instance.errorHandler,
                instance.apiClient,
                instance.registeredPaymentMethodsAndCreditAgreements
            )
        }
    }

    private object ParkingSessionsCacheComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // The migration component is fetched through its holder and cast. That holder
            // therefore has to be set up before this factory is invoked.
            ParkingSessionsCacheComponent(instance.profileCache, instance.settingsCache, CacheKeyProvider(),
                parkingSessionsMigrationToKeyStoreComponent.value as ParkingSessionsMigrationToKeyStoreComponentInterface)
        }
    }

    private object ParkingSessionsMigrationToKeyStoreComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // Two separate CacheKeyProvider instances are passed, one per key-provider parameter.
            ParkingSessionsMigrationToKeyStoreComponent(instance.sessionCache, instance.profileCache, instance.settingsCache,
                CacheKeyProvider(),
                CacheKeyProvider())
        }
    }

    private object ParkingSessionsRefreshComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            ParkingSessionsRefreshComponent(instance.parkingSessions)
        }
    }

    private object QuateVikComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            QuateVikComponent(
                CoopCampaignsRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(instance, false)))
        }
    }

    private object StationSortComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            StationSortComponent(instance.okStations, instance.location)
        }
    }

    private object BradaRaSelectedComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            BradaRaSelectedComponent(instance.registeredPaymentMethod, instance.bradaRa)
        }
    }

    private object BradaRaServiceProviderConfigurationProviderFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            BradaRaServiceProviderConfigurationProvider(instance.apiClient, instance.registeredPaymentMethod, instance.garnoLor)
        }
    }

    private object ArrivalComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            ArrivalConfiguration.createArrivalComponent(
                AppArrivalLocationProviderComponent(instance.location)
            )
        }
    }

    private object BiometricAuthenticationComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            BiometricAuthenticationComponent()
        }
    }

    private object ServiceCreatorProviderFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // The base URL is read from the build-type environment each time this runs, not
            // captured once.
            val endpoint = AppState.buildTypeConfig.environment().baseUrl
            // The generated creator uses kotlinx conversion and OKAuthType.none, with the wash
            // service from ServiceLocator. invoke() returns the result of create(true), not the
            // creator itself.
            instance.serviceFactory.generateServiceCreator(
                ServiceFactory.ServiceConfiguration(
                    ServiceLocator.instance.washService,
                    instance.networkFactory,
                    ConverterFactoryType.kotlinx,
                    endpoint,
                    OKAuthType.none,
                    false,
                    false
                )).create(true)
        }
    }

    private object GiftCardComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            GiftCardComponent(instance.garnoLor)
        }
    }

    private object StateComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            StateComponent(
                KotlinxSerializationComponent(StateComponentState.serializer()),
                KotlinxSerializationComponent(StateMigration.serializer()),
                instance.sessionCache,
                instance.quateVik,
                instance.dradaZa,
                AppConfigurationComponentV2(),
                instance.appPreferences,
                instance.registeredPaymentMethod,
                instance.registeredPaymentMethodType,
                creditAgreementStateComponentCreator() as CreditAgreementStateComponentInterface,
                instance.userLoginObserver,
                appStartupState.value as GiftcardReceivedObserverComponentInterface)
        }
    }

    private object ParkingTransactionsComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            ParkingTransactionsComponent(instance.parkingSessions)
        }
    }

    private object FeatureFlagComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // Whether flags are enabled comes from the build type, not from the API client.
            val featureFlagsEnabled = AppState.buildTypeConfig.featureFlagsEnabled()
            FeatureFlagComponent(instance.apiClient, featureFlagsEnabled,
                velteTecCache.value as RemoteConfigFeatureAvailabilityComponentProtocol)
        }
    }

    private object FindStationComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            // supportCache.value must implement StationSortComponentInterface. Otherwise the cast
            // throws and no FindStationComponent is created.
            FindStationComponent(supportCache.value as StationSortComponentInterface, instance.appConfigurationModule)
        }
    }

    private object VelteTecSubscriptionsComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            VelteTecSubscriptionsComponent(VelteTecSubscriptionRequestComponent(WrapperFactory.createWrapper(instance, false),
                instance.createApiClient()), instance.stationsCache, CacheKeyProvider(), instance.userLoginObserver)
        }
    }

    private object GiftcardReceivedObserverComponentFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            GiftcardReceivedObserverComponent(instance.registeredPaymentMethod)
        }
    }

    private object PaymentCardPullContextHandlerFactory : Callback2 {
        override operator fun invoke(): Any? = run {
            PaymentCardPullContextHandler(instance.mModelFeature)
        }
    }
}
