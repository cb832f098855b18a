/*
 * Builds and holds the app's component graph in one Kotlin object. Most components are created on
 * their first read, through a by-lazy delegate or a private Callback2 factory object, and are then
 * shared; the create… functions and several getters return a new instance on every call. The start
 * code must assign the lateinit fields before any lazy builder that reads them first runs:
 * serviceFactory, the two model feature trees, creditAgreementState, userComponentCreator and
 * loginNavigationStepItemsCreatorCreator. A builder that reads one of them while it is unassigned
 * throws, and the lazy is tried again on the next read. Many members are aliases that return one
 * instance under another name or type. The parking request creators switch to the demo component
 * while a feature flag is enabled.
 */
package app.di

import dk.brarono.okbilistkit.components.models.messages.MessageTriggerComponentInterface
import app.callbacks2.OnboardingTaskComponent
import torsaria.flowcomponents.ParkingAreasInvalidationComponentProtocol
import torsaria.flowcomponents.parking.Start.ParkingSessionsRefreshComponentInterface
import torsaria.flowcomponents.PaymentAuthorizationTokenProtocol
import torsaria.flowcomponents.MobilePayReservationAmountComponentProtocol
import servertime.DateProvider
import dk.brarono.okbilistkit.components.models.messages.MessagesComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesLocalComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesApiComponent
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponent
import app.parking.flow.ParkingPurchaseFlowCreator
import app.dispatch3.OnboardingFlowCoordinator
import dk.brarono.okbilistkit.components.pages.user.receipts.quick_receipt.QuickReceiptPageComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.PaymentMethodDeletePageComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardRouteComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.PointOfInterestCardModeComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.OKStationMapSelectionStateComponent
import shape.dk.okbil.pages.find.point_of_interest_card.components.EVChargingLocationMapSelectionStateComponent
import shape.dk.okbil.pages.find.ev_charging.onboarding.EVChargingOnboardingComponent
import dk.brarono.okbilistkit.components.models.user.logout.LogoutUserComponent
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheComponent
import app.components2.*
import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationCacheComponent
import dk.brarono.okarrivalkit.internal.ArrivalComponent
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentV2
import app.devicecache2.DeviceCacheComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponent
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponent
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponent
import dk.brarono.okbilistkit.components.models.messages.notifications.LocalNotificationComponentInterface
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesComponent
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponent
import dk.brarono.okstationskit.models.OKStationsComponent
import dk.brarono.parkingkit.components.areas.ParkingAreasComponent
import dk.brarono.okbilistkit.components.models.user.pin_storage.PinStorageComponent
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponent
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchClientProvider
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.PreferredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponent
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodsAndCreditAgreementsComponent
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponent
import dk.brarono.okbilistkit.components.models.application.UpdatesComponent
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponent
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponent
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationMonitorComponent
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponent
import app.bootstrap.AppState
import app.bootstrap.AppTypeProvider
import app.cache.keys.CacheKeyProvider
import app.bralalin.EvStationProvider
import functions.Callback2
import app.serialization.KotlinxSerializationComponent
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
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardComponentInterface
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
import firebaseconfig.AppConfig
import app.bootstrap.BuildConfig
import app.carderror.ConfiguredErrorHandler
import app.carderror.ErrorHandlingComponent
import app.data.CacheComponentInterface
import app.device.AppIdentityProvider
import app.device.DeviceApi
import app.device.DeviceProvider
import app.device.DeviceUpdater
import app.device.FavoriteLocationsComponent2
import app.device2.DeviceSaverComponent
import app.devicecache.DeviceIdComponent
import app.device.DeviceIdAsync
import app.devicecache.DeviceCacheAccessor
import app.devicecache.PublicDeviceIdProvider
import app.errorhandling.ErrorHandler
import app.checkout.CheckoutState
import app.checkout.ModelFeatureBuilder
import app.checkout.PaymentMethodState2
import app.checkout.PaymentModelFeatureBuilder
import app.features.FeatureDependencies
import app.features.FeatureEnvironment
import features.ModelFeature
import app.network.config.InterceptorConfigBuilder
import app.network.logging.LoggingInterceptor
import parking.component.ParkingComponentProtocol
import parking.component.ParkingDemoComponent
import dk.brarono.okbilistkit.components.models.credit_agreement.RecommendedPaymentMethodsComponentInterface
import app.carderror.HandlerComponent
import app.errorhandling.ErrorResultHandler
import servertime.ParkingServerTimeComponent
import dk.brarono.okbilistkit.components.models.location.LocationComponent
import dk.brarono.okbilistkit.components.models.messages.notifications.NotificationsPermissionComponent
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesCacheComponent
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesRequestComponent
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationMonitorInterface
import dk.brarono.okbilistkit.components.models.application.launch.AppLaunchObserverComponent
import java.io.File
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponent
import dk.brarono.cryptokid.CryptoStore
import dk.brarono.cryptokid.encryption.framework.KeystoreCrypto
import dk.brarono.cryptokid.storage.SharedPreferencesStorage
import app.device.AppIdCache
import dk.brarono.okbilistkit.components.models.station.search.StationSearchCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.vehicles.PreferredVehicleComponent
import deprecation.AppDeprecationPresenterContract
import dk.brarono.okbilistkit.components.models.push.PushTokenComponent
import dk.brarono.okbilistkit.components.models.push.PushTokenRequestComponent
import dk.brarono.okbilistkit.components.models.user.store.local_user_settings.UserStoreLocalSettingsServiceProviderComponent
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionCacheComponent
import dk.brarono.okbilistkit.components.models.transaction.station.StationTransactionComponentProtocol
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesWashSetiingMigrationComponent
import app.pages.NavigationComponent
import app.pages.ObserverNavigator
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponent
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponentInterface
import app.cache.CacheStore
import app.data.LocationMessagesStore
import featureflags.AppStore
import app.tracking2.ChargingTrackingComponent
import torsaria.flowcomponents.ev.tracking.EVChargingTrackingProtocol
import app.tracking2.ParkingTrackingComponent
import app.tracking2.PaymentAuthorizationTrackingComponent
import app.tracking2.PumpTrackingComponent
import app.tracking2.UserTrackingComponent
import app.tracking2.WashTrackingComponent
import applaunch.AppLaunchModeProvider
import device.DeviceComponentFactory
import features.FeatureState
import dk.brarono.okarrivalkit.publics.ArrivalComponentProtocol
import dk.brarono.okbilistkit.components.models.StateComponentInterface
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.application.lifecycle.LifeCycleEventsObserverComponentInterface
import dk.brarono.okbilistkit.components.models.arrival.ProductLocationStatusComponentInterface
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponentInterface
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponent
import dk.brarono.okbilistkit.components.pages.user.coop.DradaZaComponentConfigurationProvider
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponent
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaSelectedComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaServiceProviderInterface
import dk.brarono.okbilistkit.components.models.station.wash.WashSuccessfulComponent
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoModeAvailableObserverInterface
import dk.brarono.okbilistkit.components.models.parking.ParkingPinStateComponentProtocol
import devices.DevicePullHandler
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
import dk.brarono.okbilistkit.components.models.device.pull.DeviceUpdateRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpoint
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.components.models.faq.FAQComponentInterface
import dk.brarono.okbilistkit.components.models.favorite_locations.FavoriteLocationsComponentProtocol
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRequestComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.details.FavoriteLocationDetailsComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.details.FavoriteLocationDetailsComponentInterface
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsComponentProtocol
import dk.brarono.okbilistkit.components.models.location.GPSComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.location.LocationPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponent
import dk.brarono.okbilistkit.components.models.map.route.MapRouteComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.newsletter.NewsLetterRequestComponentInterface
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterRequestComponent
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchComponent
import dk.brarono.okbilistkit.components.models.parking.search.FilteredParkingSearchFilterCacheComponent
import dk.brarono.okbilistkit.components.models.parking.search.PlacesSearchCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.payment.PaymentMethodsWithStoredPinEnabledComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorComponentInterface
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchAutocompleteComponent
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchClientProviderProtocol
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchLookupComponent
import dk.brarono.okbilistkit.components.models.places_search.PlacesSearchSearchSessionTokenProvider
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaComponentInterfaceV2
import dk.brarono.okbilistkit.components.models.tracking.TrackingComponentCreatorInterface
import dk.brarono.okbilistkit.components.models.tracking.UserTrackingProviderProtocol
import dk.brarono.okbilistkit.components.models.user.UserComponentCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.login.UserLoginObserverComponentInterface
import dk.brarono.okbilistkit.components.models.user.permissions.UserPermissionServiceProvider
import dk.brarono.okbilistkit.components.models.user.permissions.UserPermissionServiceProviderInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.components.models.user.validation.BiometricAuthenticationComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponent
import dk.brarono.okbilistkit.components.pages.find.parking.search.FilteredParkingSearchPageComponentProtocol
import dk.brarono.okbilistkit.network.OkWrapper
import dk.brarono.okbilistkit.network.SirCharlesInterceptor
import dk.brarono.okbilistkit.network.TransactionServiceFactory
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorComponent
import dk.brarono.okbilistkit.okapi.auth.HMACGeneratorComponentInterface
import dk.brarono.okstationskit.models.OKStationsComponentProtocol
import dk.brarono.okstationskit.models.stations.mega_stations.MegaStationsRecalculationTrigger
import dk.brarono.parkingkit.components.areas.ParkingAreasComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsCacheComponentProtocol
import dk.brarono.parkingkit.components.sessions.ParkingSessionsComponentProtocol
import okhttp3.Interceptor
import dk.brarono.okbilistkit.components.models.payment.ok_card.AddGarnoLorCreatorComponentInterface
import shape.dk.okbil.pages.user.payment.ok_card.add.AddGarnoLorCreatorComponent
import shape.dk.okbil.pages.messages.MessageDisplayComponent
import shape.dk.okbil.pages.messages.MessageDisplayComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardComponent
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardCreatorComponentInterface
import dk.brarono.okbilistkit.components.models.payment.payment_card.AddPaymentCardPermissionServiceProvider
import shape.dk.okbil.creators.AddPaymentCardCreatorComponent
import app.device.DeviceCache
import app.device.DeviceFacadeComponent
import app.device.DeviceDependenciesImpl
import app.device.DeviceProviderImpl
import app.devicecache.DeviceCacheDependencies
import app.device3.DeviceRegistrationComponent
import app.logging.FirebaseCrashlyticsLogger
import app.onboarding2.DeviceListener
import app.onboarding2.OnboardingComponent
import app.dradaza.DradaZaComponent2
import bradara.BradaRaComponent
import device.DeviceComponentFactoryImpl
import device.control.DeviceVehicleComponent
import device.control.VehicleComponentApi
import devices.RegisteredDeviceManager
import dk.brarono.okbilistkit.components.models.credit_agreement.CreditAgreementPullContextHandler
import dk.brarono.okbilistkit.components.models.device.pull.DevicePullRequestComponent
import dk.brarono.okbilistkit.components.models.device.pull.DeviceRegistrationRequestComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.add.DeviceFavoriteLocationsComponent
import dk.brarono.okdevicekit.entities.Device
import dk.brarono.okdevicekit.entities.ShallowDevice
import shape.dk.okbil.pages.other.app_deprecation.AppDeprecationPresenter
import app.callbacks2.OnboardingTaskComponentDelegateInterface
import dk.brarono.okbilistkit.components.models.url_scheme.UniversalLinkHandlingComponentInterface
import dk.brarono.okbilistkit.components.models.payment.ok_card.DigitalGarnoLorComponent
import dk.brarono.okbilistkit.components.models.payment.giftcard.GiftCardComponentInterface
import shape.dk.okbil.components.deep_links.UniversalLinkHandlingComponent
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTransactionComponent
import torsaria.flowcomponents.MobilePayComponent
import torsaria.flowcomponents.MobilePayComponentInterface
import torsaria.flowcomponents.MobilePayTransactionComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullReceiptPageComponent
import dk.brarono.okbilistkit.components.pages.user.receipts.full_receipt.FullReceiptPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.receipts.ReceiptSharingPermissionComponent
import dk.brarono.okbilistkit.components.pages.user.receipts.share.ReceiptSharePageComponent
import dk.brarono.okbilistkit.components.pages.user.receipts.share.ReceiptSharePageComponentProtocol
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestComponent
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteComponent
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteComponentProtocol
import dk.brarono.okbilistkit.components.models.transaction.flow.ProductPurchaseErrorHandlerInformationProviderInterface
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequestComponent
import torsaria.flowcomponents.ev.requests.EVChargingStopRequestComponentProtocol
import shape.dk.okbil.pages.user.receipts.ReceiptDialogComponent
import app.carderror.PurchaseErrorComponent
import dk.brarono.okbilistkit.components.pages.user.coop.CoopPageComponentInterface
import dk.brarono.okbilistkit.components.pages.user.sponsor.BradaRaListPageComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharePageComponent
import app.favoritelocations.AddFavoriteLocationComponent2
import app.favoritelocations.FavoriteLocationsFlow
import app.binding.Bindings
import torsaria.definitions.ProductType
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionPageComponent
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionPageComponentProtocol
import shape.dk.okbil.pages.find.station.popover.payment_method.payment_method_selection.PaymentMethodSelectionRestriction
import app.components2.RecommendedPaymentMethodsPageProvider
import app.device.DradaZaRepository
import dk.brarono.okbilistkit.components.pages.find.station.popover.RecommendedPaymentMethodsPageComponentInterface
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleComponentInterface
import dk.brarono.okbilistkit.components.models.station.wash.select_program.WashSelectProgramPageComponent
import dk.brarono.okbilistkit.components.models.station.wash.select_program.WashSelectProgramPageComponentProtocol
import dk.brarono.okbilistkit.components.models.vehicles.VehicleResolverComponent
import torsaria.flowcomponents.station.wash.WashProductComponent
import torsaria.flowcomponents.station.wash.http.WashProductsRequestComponent
import dk.brarono.okbilistkit.components.pages.user.payment.PaymentMethodPageComponent
import dk.brarono.okbilistkit.components.pages.user.payment.PaymentMethodPageComponentInterface
import app.favoritelocations.FavoriteLocationsFlowComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationComponentServiceProviderComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddInitialFavoriteLocationComponent
import dk.brarono.okbilistkit.components.pages.find.station.popover.StationPopoverFavoriteLocationSelectionComponent
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharePageComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharingComponent
import dk.brarono.okbilistkit.components.models.sponsor_club.SponsorSharingComponentProtocol
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorOverviewPageComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorOverviewPageComponentInterface
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorSupportPopoverPageComponent
import dk.brarono.okbilistkit.components.pages.user.sponsor.SponsorSupportPopoverPageComponentProtocol
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaingsRequestComponent
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaingsRequestComponentInterface
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignComponentInterface
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftCardCampaignCacheComponentProtocol
import dk.brarono.okbilistkit.components.models.newsletter.NewsletterComponentInterface
import app.dialog.DialogQueue
import dk.brarono.okbilistkit.entities.find.MapFilter
import app.dialog.DialogQueueSink
import app.parking.flow.StationPopoverCreator
import shape.dk.okbil.creators.StationPopoverCreatorComponent
import shape.dk.okbil.pages.shared.UniversalLinkHandler
import app.dialog.NavigationPresenterCreator
import dk.brarono.okbilistkit.components.models.user.flow.UserComponent
import dk.brarono.okbilistkit.components.models.user.flow.UserComponentInterface
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinator
import dk.brarono.okbilistkit.components.models.user.login_type.LoginTypeComponentCreator
import dk.brarono.okbilistkit.components.models.user.login.AlternativeLoginFlowProviderComponent
import dk.brarono.okbilistkit.components.models.user.email_validation.EmailValidationComponent
import dk.brarono.okbilistkit.components.models.user.login.UserEmailProviderComponent
import dk.brarono.okbilistkit.components.models.user.login.LoginUserComponent
import dk.brarono.okbilistkit.components.models.user.create.UserPasswordCreationComponent
import dk.brarono.okbilistkit.components.models.user.create.UserPasswordProviderComponent
import dk.brarono.okbilistkit.components.models.user.login.UserFirstLoginProviderComponent
import dk.brarono.okbilistkit.components.models.user.permissions.UserConsentProviderComponent
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationSuggestionProvider
import dk.brarono.okbilistkit.components.models.user.create.CreateUserComponent
import dk.brarono.okbilistkit.components.models.user.UserInfoProviderComponent
import dk.brarono.okbilistkit.entities.user.CreateUserValidationComponent
import dk.brarono.okbilistkit.components.models.user.address.UserAddressComponent
import dk.brarono.okbilistkit.components.models.user.address.UserAddressProviderComponent
import dk.brarono.okbilistkit.components.models.user.login.UserLoginCreationComponent
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationComponent
import dk.brarono.okbilistkit.components.models.user.validation.UserValidationProvider
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationItemsCreatorProtocol
import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.MobilePayParkingOrderRequestComponent
import torsaria.HTTP.ParkingExtendPriceRequestComponent
import torsaria.HTTP.ParkingPriceRequestComponent
import torsaria.HTTP.ParkingPriceRequestValidator
import torsaria.HTTP.ParkingPriceRequestValidatorProtocol
import torsaria.HTTP.ParkingStartRequestComponent
import torsaria.HTTP.ParkingStopRequestComponent
import torsaria.ParkingTrackingProviderInterface
import torsaria.PaymentAuthorizationTrackingProviderInterface
import torsaria.PumpTrackingProviderInterface
import torsaria.WashTrackingProviderInterface
import torsaria.flowcomponents.ActivityLedgerComponent
import torsaria.flowcomponents.ActivityLedgerComponentInterface
import torsaria.flowcomponents.MobilePayOrderComponent
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.MobilePayParkingOrderComponent
import torsaria.flowcomponents.ParkingStartRequestComponentProtocol
import torsaria.flowcomponents.ParkingStopRequestComponentProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol

/**
 * As a Kotlin object it is created once per process, on first access. Its property initializers
 * and its init block run at that moment in declaration order, so activityLedger, which is not
 * lazy, and every lazy delegate exist before any member is read. The object also implements the
 * tracking creator and user component creator interfaces through the overrides further down.
 */
object AppComponentFactory : TrackingComponentCreatorInterface, UserComponentCreatorProtocol {

    /**
     * The factory itself, as callers reach it (`AppComponentFactory.instance.x`).
     */
    val instance: AppComponentFactory
        get() = this

    /**
     * The same factory, as the navigation parts read it (navigation.routeCache).
     */
    val navigation: AppComponentFactory
        get() = this

    /**
     * The same factory, as the components that take their dependencies from it name it.
     */
    val componentProvider: AppComponentFactory
        get() = this

    /**
     * Private and assigned only inside getSharedVehicleList, under the object lock. It stays null
     * until that first call and is never reset afterwards.
     */
    private var sharedVehicleList: SharedVehicleListComponentInterface? = null
    /**
     * Backing field of the PaymentMethodState2 tree. It is lateinit, so these throw
     * UninitializedPropertyAccessException if read before the start code assigns it: every alias
     * (modelFeature, gdStateFlowCampaign, stateFlowCampaign, ComponentFactory.appModelFeature),
     * the PaymentCard and GarnoLorComponentV2 builders, and both pull context handlers.
     */
    lateinit var mModelFeature: ModelFeature<PaymentMethodState2>
    /**
     * Backing field of the CheckoutState tree. appFeature, featureStore(), mainStateFlow,
     * appConfigurationFeature and paymentModelFeature all read it. The four parking request
     * creators read its pinEntry/stationList state on every call, so it must be assigned before
     * any of them runs.
     */
    lateinit var mAppFeature: ModelFeature<CheckoutState>
    /**
     * The builders of the two feature trees, and the trees under the names CustomApplication and
     * the pages use: the model features (payment methods, receipts, coop, vehicles) and the app
     * features (tab bar, demo mode). The app feature builder follows the demo mode.
     */
    lateinit var modelFeatureBuilder: ModelFeatureBuilder
    /**
     * Lateinit and read only through appFeatureBuilder, which returns it typed as
     * AppDemoModeAvailableObserverInterface. Reading that alias before this field is assigned
     * throws.
     */
    lateinit var paymentModelFeatureBuilder: PaymentModelFeatureBuilder
    /**
     * Writing modelFeature replaces mModelFeature, and every alias sees the new tree. Components
     * already built keep the sub-feature they captured when built: PaymentCardComponent,
     * GarnoLorComponentV2 and the pull handlers read it once.
     */
    var modelFeature: ModelFeature<PaymentMethodState2>
        get() = mModelFeature
        set(value) { mModelFeature = value }
    /**
     * Reads and writes mAppFeature, which is the CheckoutState tree. The PaymentMethodState2 tree
     * is the one behind modelFeature.
     */
    var paymentModelFeature: ModelFeature<CheckoutState>
        get() = mAppFeature
        set(value) { mAppFeature = value }
    /**
     * gdStateFlowCampaign exists both as a property and as a function; Kotlin allows the two to
     * share a name. Both return mModelFeature, and so does stateFlowCampaign().
     */
    val gdStateFlowCampaign: ModelFeature<PaymentMethodState2> get() = mModelFeature
    fun gdStateFlowCampaign(): ModelFeature<PaymentMethodState2> = mModelFeature
    fun stateFlowCampaign(): ModelFeature<PaymentMethodState2> = mModelFeature
    /**
     * appFeature is also both a property and a function. Both return the CheckoutState tree.
     */
    val appFeature: ModelFeature<CheckoutState> get() = mAppFeature
    fun appFeature(): ModelFeature<CheckoutState> = mAppFeature
    /**
     * The app features as the app-block screen (customer service number) and the FAQ (its
     * address) read them.
     */
    val appConfigurationFeature: ModelFeature<CheckoutState> get() = mAppFeature
    /**
     * featureStore() with parentheses returns the CheckoutState tree. The featureStore property
     * further down returns the device facade as DeviceIdAsync, so the call and the property read
     * reach different objects.
     */
    fun featureStore(): ModelFeature<CheckoutState> = mAppFeature
    /**
     * A getter, so the lateinit paymentModelFeatureBuilder is read on every access rather than
     * captured once.
     */
    val appFeatureBuilder: AppDemoModeAvailableObserverInterface get() = paymentModelFeatureBuilder
    /**
     * featureDependencies and featureEnvironment are lateinit inputs that the start code assigns.
     * No member of this object reads them.
     */
    lateinit var featureDependencies: FeatureDependencies
    lateinit var featureEnvironment: FeatureEnvironment
    /**
     * Lateinit. createUserPermissionService, createAddFavoriteLocation, createPaymentMethodPage
     * and createPaymentMethodSelectionPage read it. Through the permission service, so do dradaZa,
     * StateComponent and every add-payment-card creator; all of them fail until it is assigned.
     */
    lateinit var loginNavigationStepItemsCreatorCreator: LoginNavigationStepItemsCreatorCreatorProtocol
    /**
     * This and the next two nullable hooks are handed as they are, null included, to
     * TransactionServiceFactory on its one build.
     */
    var sirCharlesInterceptor: SirCharlesInterceptor? = null
    var requestEmulatorComponent: RequestEmulatorComponent? = null
    var hmacGenerator: HMACGeneratorComponentInterface? = null
    /**
     * Lateinit and read by most network builders: parkingClient's registration request,
     * okWrapperCreator, createUserApiComponent, createEVEndpointWrapper, shopPriceCache,
     * loyaltyCache, chargingStationCache and getSharedVehicleList. Assign it before the first of
     * them runs; otherwise the lazy that reads it throws and is tried again on the next read.
     */
    lateinit var serviceFactory: ServiceFactory
    /**
     * Lateinit. OKStationsComponentFactory passes it to the stations component when okStations is
     * first read.
     */
    lateinit var megaStationsRecalculationTrigger: MegaStationsRecalculationTrigger
    /**
     * Lateinit. productLocationStatus() on the next line is only a call-style alias that reads
     * this field.
     */
    lateinit var productLocationStatus: ProductLocationStatusComponentInterface
    fun productLocationStatus(): ProductLocationStatusComponentInterface = productLocationStatus
    /**
     * Holds a builder function, not a component. StateComponentFactory calls it once, when
     * stateComponent is first read, and keeps the result from that call.
     */
    lateinit var creditAgreementState: () -> CreditAgreementStateComponentInterface
    /**
     * Lateinit and read by evChargingCache and createUserPermissionService. This object also
     * implements UserComponentCreatorProtocol, but those two readers use this assigned creator,
     * not the object's own createUserComponent.
     */
    lateinit var userComponentCreator: UserComponentCreatorProtocol
    /**
     * The app-deprecation presenter that CustomApplication creates; the configuration module's
     * deprecation delegate shows the blocking screen through it.
     */
    lateinit var paymentDelegate: AppDeprecationPresenterContract
    /**
     * Reads the lateinit paymentDelegate on every access, so reading it before that is assigned
     * throws.
     */
    val appDeprecationPresenterCreator: AppDeprecationPresenterContract
        get() = paymentDelegate
    /**
     * Null until getTransactionServiceFactory builds it. It is private, so nothing else assigns or
     * resets it.
     */
    private var transactionServiceFactory: TransactionServiceFactory? = null
    /**
     * Lateinit. No member of this object reads it.
     */
    lateinit var faqComponent: FAQComponentInterface

    /**
     * StateComponentFactory returns Any?, so the cast checks the type at first read; a value of
     * another type throws ClassCastException and leaves the lazy unset. That first read also
     * builds sessionCache, quateVik, dradaZa, appPreferences, the registered payment method
     * components and userLoginObserver, and it calls creditAgreementState().
     */
    val stateComponent: StateComponentInterface by lazy { StateComponentFactory() as StateComponentInterface }

    /**
     * Gets this object, so AppStartupState can reach any component here. It is created on its
     * first read.
     */
    val appStartupState: AppStartupState by lazy { AppStartupState(this) }

    /**
     * The app identity. The transaction factory, the EV and kotlinx service configurations, device
     * registration, cardCache, the shared vehicle list and the user address step all take this one
     * instance.
     */
    val serviceConfig: AppIdentityProvider by lazy { AppIdentificationProvider() }

    /**
     * The factory's result is cast on first read. The factory reads the lateinit
     * megaStationsRecalculationTrigger and casts sessionHolder.value, so both must be ready by
     * then.
     */
    val okStations: OKStationsComponentProtocol by lazy {
        OKStationsComponentFactory() as OKStationsComponentProtocol
    }

    /**
     * Kept as Lazy<Any?> so that several readers can cast one instance to the role they need.
     * bralaLinAtOkStation and OKStationsComponentFactory both cast sessionHolder.value to
     * BralaLinAtOkStationComponentProtocol.
     */
    val sessionHolder: Lazy<Any?> = lazy { BralaLinAtOkStationProvider() }

    /**
     * EV charging at OK stations, under the name the EV component provider reads it by (the one
     * instance the stations component also uses).
     */
    val bralaLinAtOkStation: Lazy<BralaLinAtOkStationComponentProtocol> =
        lazy { sessionHolder.value as BralaLinAtOkStationComponentProtocol }

    /**
     * The EV endpoint of the station lists (version 2).
     */
    val stationsEndpointWrapper: Lazy<EVEndpointWrapper> = lazy { EVEndpointV2Provider() as EVEndpointWrapper }

    /**
     * The kind of app (consumer or business), as the EV feature flags and the find filters ask it.
     */
    fun sharedApplicationComponent(): AppTypeProvider = ServiceLocator.getWashService()

    /**
     * Built over location, so the first read also builds location and, through it, the location
     * permission and GPS components.
     */
    val parkingAreaCache: ParkingAreaCache by lazy { ParkingAreaCache(location) }
    /**
     * GarnoLorComponentV2Factory reads mModelFeature, apiClient, paymentMethodsWithStoredPin and
     * the credit agreements component. The first read of garnoLor therefore needs mModelFeature
     * and serviceFactory assigned.
     */
    val garnoLor: GarnoLorComponentInterface by lazy { GarnoLorComponentV2Factory() as GarnoLorComponentInterface }
    /**
     * PaymentCardComponent captures the payment card sub-feature of mModelFeature as it stands at
     * this first read.
     */
    val paymentCard: PaymentCardComponentInterface by lazy { PaymentCardComponentFactory() as PaymentCardComponentInterface }
    /**
     * The device facade. Its builder makes three DeviceUpdateRequestComponent instances on the
     * spot, one each for BradaRaComponent, RegisteredDeviceManager and DradaZaComponent2. It
     * passes deviceCache twice and deviceObserver twice directly, and it reads
     * devicePullWorkerCreator, parkingClient, deviceVehicles and apiV2Client. The first read
     * therefore needs mModelFeature and serviceFactory assigned.
     */
    val apiClient: DeviceApi by lazy {
        DeviceFacadeComponent(DeviceDependenciesImpl(
            deviceCache, deviceCache, errorHandler, devicePullWorkerCreator, parkingClient,
            BradaRaComponent(parkingClient, deviceCache, createDeviceUpdateRequest(), deviceObserver),
            deviceObserver, deviceObserver,
            RegisteredDeviceManager(parkingClient, deviceCache, createDeviceUpdateRequest(), deviceObserver, devicePullWorkerCreator),
            DradaZaComponent2(parkingClient, deviceCache, createDeviceUpdateRequest(), deviceObserver),
            deviceVehicles,
            DeviceSaverComponent(deviceCache, deviceObserver),
            apiV2Client
        ))
    }

    /**
     * The device as the app keeps it: cached in the key-store cache, pulled from the back end (its
     * payment cards, OK cards in credit agreements), registered when the app has none, and one
     * listener that hands every changed device to its observers.
     */
    val deviceObserver: OnboardingComponent by lazy { OnboardingComponent() }
    /**
     * Built on profileCache, which is the keystore-folder cache, two kotlinx serializers (full
     * Device and ShallowDevice), the app identity and a CacheKeyProvider. The first read therefore
     * also reads AppState.appContext. authClient, paymentService and devicePullWorkerCreator hand
     * out this same instance.
     */
    val deviceCache: DeviceCache by lazy {
        DeviceCache(DeviceCacheDependencies(profileCache, KotlinxSerializationComponent(Device.serializer()),
            KotlinxSerializationComponent(ShallowDevice.serializer()), serviceConfig, CacheKeyProvider()))
    }
    /**
     * Builds its own kotlinx wrapper and DeviceUpdateRequestComponent. Its
     * CreditAgreementPullContextHandler and accountCache's PaymentCardPullContextHandler both take
     * mModelFeature, so this lazy throws while that lateinit is unassigned.
     */
    val devicePullWorkerCreator: DeviceComponentFactory by lazy {
        DeviceComponentFactoryImpl(DevicePullRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(this, true)),
            createDeviceUpdateRequest(), deviceCache, accountCache, deviceCache, CreditAgreementPullContextHandler(mModelFeature))
    }
    /**
     * Built with its own DeviceUpdateRequestComponent. parkingHistoryCache returns this same
     * instance, and reading it builds parkingClient.
     */
    val deviceVehicles: VehicleComponentApi by lazy {
        DeviceVehicleComponent(parkingClient, deviceCache, createDeviceUpdateRequest(), deviceObserver)
    }
    /**
     * authClient and paymentService are both deviceCache, typed as DeviceCacheAccessor.
     * createNewsletterRequest's device saver reads authClient.
     */
    val authClient: DeviceCacheAccessor get() = deviceCache
    val paymentService: DeviceCacheAccessor get() = deviceCache
    /**
     * The same single OnboardingComponent as deviceObserver, typed as DeviceListener.
     */
    val sessionStore2: DeviceListener get() = deviceObserver
    /**
     * The feature flags, under the name the onboarding login page and the EV receipt read them by.
     */
    val locationStore: AppStore get() = stationsCache
    /**
     * Function form of locationStore. Both return stationsCache, the feature flag component.
     */
    fun locationStore(): AppStore = locationStore

    /**
     * Facade over settingsCache. chargingStationCache takes this instance.
     */
    val userSettings: UserSettingsFacadeComponentInterface by lazy {
        UserSettingsFacadeComponent(settingsCache)
    }

    /**
     * Builds a DeviceRegistrationComponent with its own registration request on serviceFactory and
     * the app identity. It casts campaignComponent.value to the concrete AppDeprecationPresenter;
     * if AppDeprecationPresenterFactory returns another AppDeprecationPresenterContract, the first
     * read throws ClassCastException. It also builds vehicleSearchCache.
     */
    val parkingClient: DeviceProvider by lazy {
        DeviceProviderImpl(deviceCache, DeviceRegistrationComponent(DeviceRegistrationRequestComponent(serviceFactory, serviceConfig),
            deviceCache, serviceConfig, deviceObserver, vehicleSearchCache,
            campaignComponent.value as AppDeprecationPresenter, FirebaseCrashlyticsLogger()))
    }

    /**
     * The disk cache, under the name the device saver reads it by.
     */
    val sessionStore: CacheComponentInterface by lazy { sessionCache }

    /**
     * The disk cache and the key-store cache: each keeps its Data in its own folder of the app's
     * files, so the caches that take both (the parking sessions migration) move data between them.
     */
    val sessionCache: CacheComponentInterface by lazy {
        // The first read needs AppState.appContext. The folder name "cache" keeps this store apart
        // from profileCache, which uses the "keystore" folder under the same filesDir.
        SessionCacheComponent(File(AppState.appContext.filesDir, "cache"))
    }
    val profileCache: CacheComponentInterface by lazy {
        // Same component type as sessionCache, rooted in its own folder. deviceCache, the vehicles
        // wash-setting migration, ParkingSessionsCacheComponent and the migration component read
        // this one.
        SessionCacheComponent(File(AppState.appContext.filesDir, "keystore"))
    }
    /**
     * Backing store for most caches below. First access reads AppState.appContext, so that
     * context must be available before anything reading settingsCache is touched.
     */
    val settingsCache: LocationMessagesStore by lazy {
        LocationMessagesStoreComponent()
    }
    /**
     * One instance that most payment builders take: payment card, GarnoLor, sponsor selection, the
     * gift card observer, sponsorCache, StateComponent, universal links and the user login type
     * step. They all hold the same object.
     */
    val registeredPaymentMethod: RegisteredPaymentMethodComponentInterface by lazy {
        RegisteredPaymentMethodProvider()
    }

    /**
     * StateComponent and ComponentFactory.registeredPaymentMethodTypes read this one instance.
     */
    val registeredPaymentMethodType: RegisteredPaymentMethodTypeComponentInterface by lazy {
        RegisteredPaymentMethodTypeProvider()
    }

    /**
     * One instance for the full receipt page, the sponsor pages, sponsorSharing and
     * BradaRaSelectedComponent.
     */
    val bradaRa: BradaRaComponentInterfaceV2 by lazy {
        BradaRaProvider()
    }

    /**
     * The provider's result is cast on first read. The receipts, sponsor overview, truck station
     * merge threshold, find station and user creation validation all take this same module.
     */
    val appConfigurationModule: AppConfigurationModule by lazy {
        AppConfigurationModuleProvider() as AppConfigurationModule
    }
    fun appConfiguration(): AppConfigurationModule = appConfigurationModule

    /**
     * userProfileCache and the userPreferences below are both built on settingsCache.
     */
    val userProfileCache: IUserProfileCache by lazy { UserProfileCache(settingsCache) }

    val userPreferences: IUserPreferences by lazy {
        UserPreferences(settingsCache)
    }

    /**
     * Its configuration provider takes apiClient and errorHandler, and
     * createUserPermissionService() is called once here. The first read therefore needs
     * loginNavigationStepItemsCreatorCreator and userComponentCreator assigned.
     */
    val dradaZa: DradaZaComponentInterface by lazy {
        DradaZaComponent(DradaZaComponentConfigurationProvider(apiClient, errorHandler), createUserPermissionService())
    }

    /**
     * Its CoopCampaignsRequestComponent gets its own kotlinx wrapper, built with the flag false.
     */
    val quateVik: QuateVikComponentInterface by lazy {
        QuateVikComponentFactory() as QuateVikComponentInterface
    }

    /**
     * Built over cardCache, the crypto store wrapper on the app identity. mobilePayCache,
     * mobilePayOrderCache and carSharingCache sit on the same cardCache.
     */
    val tokenCache: TokenCache by lazy { TokenCache(cardCache) }
    /**
     * The app's MobilePay component (paying with MobilePay; is the MobilePay app there). Below it,
     * walletCache is built on bookingCache and loginSettings on walletCache, so reading
     * loginSettings first builds all three.
     */
    val tariffCache: MobilePayComponentInterface by lazy {
        // Built from paymentAuthorizationToken, mobilePayReservationAmount, one
        // MobilePayOrderComponent (which makes getTransactionServiceFactory build its factory) and
        // one transaction component; the last two arguments are null. universalLinkHandling and
        // every createMessageDisplay share this instance.
        MobilePayComponent(paymentAuthorizationToken, mobilePayReservationAmount, createMobilePayOrder(), createMobilePayTransaction(), null, null)
    }
    /**
     * The sponsor club chosen for each payment method (the coop context reads it), and the service
     * that keeps those choices (the sponsor club component takes it).
     */
    val receiptCache: BradaRaSelectedComponentInterface by lazy {
        // Built on registeredPaymentMethod and bradaRa.
        BradaRaSelectedComponentFactory() as BradaRaSelectedComponentInterface
    }
    val bookingCache: BradaRaServiceProviderInterface by lazy {
        // The first read builds the configuration provider held in paymentCache and, through it,
        // apiClient and garnoLor. BradaRaPaymentMethodComponentFactory is where that value is
        // cast.
        BradaRaPaymentMethodComponentFactory() as BradaRaServiceProviderInterface
    }
    /**
     * Lazy<Any?>, so its single value can be cast by the reader. Only
     * BradaRaPaymentMethodComponentFactory reads it.
     */
    val paymentCache: Lazy<Any?> = lazy { BradaRaServiceProviderConfigurationProviderFactory() }
    val walletCache: IGiftCard by lazy {
        GiftCard.create(bookingCache)
    }
    val cardCache: CryptoStoreWrapper by lazy {
        // One wrapper built on serviceConfig. tokenCache, mobilePayCache, mobilePayOrderCache and
        // carSharingCache all take it.
        CryptoStoreWrapper(serviceConfig)
    }
    val loginSettings: LoginState2 by lazy {
        LoginState2.create(walletCache)
    }
    val accountCache: DevicePullHandler by lazy {
        // Cast to DevicePullHandler. PaymentCardPullContextHandler wraps mModelFeature, so the
        // first read, made by devicePullWorkerCreator, needs that lateinit assigned.
        PaymentCardPullContextHandlerFactory() as DevicePullHandler
    }
    val location: LocationComponentInterface by lazy {
        // Combines locationPermission and gps. parkingAreaCache, chargingStationCache, the arrival
        // location provider and the station sort all take this one instance.
        LocationComponent(locationPermission, gps)
    }
    val campaignCache: InvalidationProvider by lazy {
        // Takes a new DeviceIdComponent from createApiClient(). It reads appConfig and
        // okWrapperCreator once, at this first read, so later changes to either do not reach it.
        InvalidationProviderFactoryComponent.getInvalidationService(
            appConfig,
            errorHandler,
            serviceFactory,
            createApiClient(),
            okWrapperCreator
        )
    }
    /**
     * Payment card pins, encrypted with a key of the Android key store and kept in the crypto
     * store's own preferences file.
     */
    val pinStorage: PinStorageComponent by lazy {
        // KeystoreCrypto gets a fixed name string, so every run passes the same value.
        // SharedPreferencesStorage is built with the builder's defaults.
        PinStorageComponent(CryptoStore(KeystoreCrypto("pinStorage"), SharedPreferencesStorage.Builder().build()))
    }
    val notificationCache: UpdatesComponent by lazy {
        // Built on appPreferences, the launch observer component.
        UpdatesComponent(appPreferences)
    }
    val locationPermission: LocationPermissionComponentInterface by lazy {
        LocationPermissionComponent()
    }
    val gps: GPSComponentInterface by lazy {
        GPSComponentFactory() as GPSComponentInterface
    }
    /**
     * The queue of the app's popovers (dialogs), under the name the notification presenter reads it
     * by (navigation.routeCache).
     */
    val routeCache: DialogQueueSink get() = dialogQueue
    /**
     * Gets its own DeviceIdComponent. GarnoLorComponentV2 and every AddPaymentCardComponent share
     * this one instance.
     */
    val paymentMethodsWithStoredPin: PaymentMethodsWithStoredPinEnabledComponentInterface by lazy {
        PaymentMethodsWithStoredPinEnabledComponent(createApiClient(), errorHandler)
    }

    /**
     * Not lazy: it is created when the object is initialized. Every reader, including
     * stationTransaction and the parking sessions' AppParkingActivityLedgerSubscriber, gets the
     * one ledger.
     */
    val activityLedger: ActivityLedgerComponentInterface = ActivityLedgerComponent()

    /**
     * Built by ServiceChainProvider: the handler that shows error messages and the provider that
     * finds them (card errors included). Nearly every network component takes errorHandler.
     */
    val errorHandler: ErrorHandler by lazy { ServiceChainProvider() }
    /**
     * Built over a NotificationsPermissionComponent that wraps messagesPermission.
     */
    val stationCache: LocalNotificationComponentInterface by lazy {
        LocalNotificationComponent(NotificationsPermissionComponent(messagesPermission))
    }
    val fuelPriceCache: FuelPriceCacheComponentInterface by lazy {
        // Built on settingsCache.
        FuelPriceCacheComponent(settingsCache)
    }
    val userStore: UserStoreComponentInterface by lazy {
        // Its local settings provider takes two separate CacheKeyProvider instances, settingsCache
        // and sessionCache. These share this one store: userValidationMonitor, the sponsor support
        // popover, evChargingCache and the user coordinator.
        UserStoreComponent(apiClient,
            UserStoreLocalSettingsServiceProviderComponent(CacheKeyProvider(), CacheKeyProvider(), settingsCache, sessionCache))
    }
    val userValidationMonitor: UserValidationMonitorInterface by lazy {
        // Built over userStore. The user coordinator takes this instance.
        UserValidationMonitorComponent(userStore)
    }
    val biometricAuthentication: BiometricAuthenticationComponentInterface by lazy {
        BiometricAuthenticationComponentFactory() as BiometricAuthenticationComponentInterface
    }
    /**
     * The wash-success component: purchases tell it about washes, and the app store review asks
     * it whether one succeeded. Callers cast the value to the role they use.
     */
    val geoCache: Lazy<Any?> = lazy { WashSuccessfulComponent() }
    /**
     * Casts the shared geoCache value on every read. A value that does not implement
     * WashSuccessfulComponentProtocol throws here, as it would in AppStoreReviewComponentFactory.
     */
    val washSuccessfulComponent: WashSuccessfulComponentProtocol
        get() = geoCache.value as WashSuccessfulComponentProtocol
    /**
     * Its factory casts the same geoCache value, so the review component and
     * washSuccessfulComponent work on one wash-success instance.
     */
    val searchCache: AppStoreReviewComponent by lazy { AppStoreReviewComponentFactory() as AppStoreReviewComponent }
    val placesSearchClient: PlacesSearchClientProviderProtocol by lazy { PlacesSearchClientProvider() }
    val shareCache: PlacesSearchAutocompleteCacheComponentProtocol by lazy { PlacesSearchAutocompleteCacheComponent() }
    val sponsorCache: PreferredPaymentMethodComponentInterface by lazy {
        // A PreferredPaymentMethodComponent built here on registeredPaymentMethod. The
        // preferredPaymentMethod property further down comes from PreferredPaymentMethodProvider
        // instead.
        PreferredPaymentMethodComponent(registeredPaymentMethod)
    }
    val mapCache: ParkingMapCacheComponentInterface by lazy {
        // Built on settingsCache and errorHandler.
        ParkingMapCacheComponent(settingsCache, errorHandler)
    }
    val parkingAreas: ParkingAreasComponentProtocol by lazy {
        ParkingAreasProvider()
    }
    val parkingSessions: ParkingSessionsComponentProtocol by lazy {
        // The first read builds parkingSessionsCache (and with it the keystore migration),
        // parkingPriceRequest through parkingPriceClient, and apiClient. couponCache and the
        // refresh component wrap this instance.
        ParkingSessionsComponentFactory() as ParkingSessionsComponentProtocol
    }

    /**
     * Its factory reads the migration component through
     * parkingSessionsMigrationToKeyStoreComponent, whose value is tripCache, so this cache and
     * tripCache share one migration.
     */
    val parkingSessionsCache: ParkingSessionsCacheComponentProtocol by lazy { ParkingSessionsCacheComponentFactory() as ParkingSessionsCacheComponentProtocol }
    val favoriteLocations: FavoriteLocationsComponentProtocol by lazy {
        FavoriteLocationsProvider()
    }

    val apiV2Client: FavoriteLocationsComponent2 by lazy {
        // The device's favourite places, built with its own DeviceUpdateRequestComponent.
        // apiClient, createFavoriteLocationDetails and createAddFavoriteLocation (twice there)
        // share this instance.
        DeviceFavoriteLocationsComponent(parkingClient, deviceCache, createDeviceUpdateRequest(), deviceObserver)
    }

    val evEndpointWrapper: EVEndpointWrapper by lazy {
        // The version 1 endpoint. evChargingEndRequestComponent stops charging through it, while
        // stationsEndpointWrapper uses version 2.
        EVEndpointV1Provider() as EVEndpointWrapper
    }

    val evChargingCache: EVChargingCacheComponentInterface by lazy {
        // Reads appConfig, the lateinit userComponentCreator, parkingClient, userStore and the
        // feature flags once, at first read.
        EVChargingCacheComponentFactory.getComponent(
            appConfig,
            userComponentCreator,
            parkingClient,
            userStore,
            locationStore)
    }
    /**
     * The service the app-block request goes through (kotlinx, no authentication).
     */
    val chargingSessionCache: OkWrapper by lazy {
        // Reads the environment's base URL once, at first read, and keeps the service built for
        // it. A later change of environment does not reach this instance.
        ServiceCreatorProviderFactory() as OkWrapper
    }
    val chargingStationCache: ChargingStationCacheComponent by lazy {
        // At first read it takes serviceFactory, a new DeviceIdComponent, location, garnoLor (and
        // so mModelFeature), userSettings, the feature flags and settingsCache.
        ChargingStationCacheComponent(
            serviceFactory,
            createApiClient(),
            location,
            garnoLor,
            userSettings,
            locationStore,
            settingsCache)
    }
    /**
     * The server clock, as the EV requests and the HMAC generator (signingKeyStore) read it.
     */
    val chargingPriceCache: Lazy<DateProvider> = lazy { AppServiceTimeRequestComponentFactory() as DateProvider }
    /**
     * Returns the same Lazy object, so reading its value builds or reuses chargingPriceCache's one
     * clock.
     */
    val signingKeyStore: Lazy<DateProvider> get() = chargingPriceCache
    val arrivalComponent: ArrivalComponentProtocol by lazy {
        // Built through ArrivalConfiguration with a location provider over location.
        ArrivalComponentFactory() as ArrivalComponentProtocol
    }

    val arrivalCache: AppServiceTimeRequestComponent by lazy {
        // Its own AppServiceTimeRequestComponent, separate from the one inside chargingPriceCache.
        // Reading it makes the transaction factory exist if it does not yet.
        AppServiceTimeRequestComponent(getTransactionServiceFactory(errorHandler)!!.defaultServiceCreator)
    }

    /**
     * Lazy<Any?>. FeatureFlagComponentFactory casts its value to
     * RemoteConfigFeatureAvailabilityComponentProtocol.
     */
    val velteTecCache: Lazy<Any?> = lazy { RemoteConfigFeatureProvider() }
    /**
     * The server clock, as the price request validator takes it (parkingPriceClient is the same).
     */
    val parkingPriceRequest: ParkingServerTimeComponent by lazy { ParkingServerTimeProvider() }
    val parkingOrderCache: ParkingPinStateComponentProtocol by lazy {
        // One instance, also returned by the parkingPinState getter.
        ParkingPinStateProvider()
    }
    /**
     * Both caches on this line and the next are built on the shared cardCache.
     */
    val mobilePayCache: MobilePayChargeCacheInterface by lazy { MobilePayChargeCache(cardCache) }
    val mobilePayOrderCache: MobilePayOrderCacheInterface by lazy { MobilePayOrderCache(cardCache) }
    val shopCache: ShopCacheInterface by lazy { ShopCache() }
    /**
     * Reads the lateinit serviceFactory at its first read.
     */
    val shopPriceCache: ShopPriceCacheInterface by lazy { ShopPriceCache(serviceFactory) }
    /**
     * The feature flags (FeatureFlagComponent), which the free-wash and EV components read.
     */
    val stationsCache: AppStore by lazy { FeatureFlagComponentFactory() as AppStore }
    /**
     * Built by AppIdentificationCacheProvider, on profileCache and settingsCache.
     */
    val ownerCache: AppIdCache by lazy {
        AppIdentificationCacheProvider()
    }
    val placesSearchCache: PlacesSearchCacheComponentProtocol by lazy {
        // Built on both folder caches, sessionCache and settingsCache, and a new key provider.
        PlacesSearchCacheComponent(sessionCache, settingsCache, CacheKeyProvider())
    }
    val pinCache: StationSearchCacheComponentProtocol by lazy {
        StationSearchCacheComponentFactory() as StationSearchCacheComponentProtocol
    }
    val stationTransaction: StationTransactionComponentProtocol by lazy {
        // Its cache takes sessionCache, settingsCache and a key provider. The component takes the
        // shared activityLedger, the same one the parking sessions subscriber gets.
        StationTransactionComponent(StationTransactionCacheComponent(sessionCache, settingsCache, CacheKeyProvider()), activityLedger)
    }
    val lifeCycleEvents: LifeCycleEventsObserverComponentInterface by lazy { LifeCycleEventsObserverComponent() }
    /**
     * The newsletter component (NewsletterProvider), which CustomApplication starts watching washes.
     */
    val trackingCache: NewsletterComponent by lazy { NewsletterProvider() }
    val tripCache: ParkingSessionsMigrationToKeyStoreComponentInterface by lazy {
        // Cast on first read. ParkingSessionsCacheComponentFactory reaches this same instance
        // through parkingSessionsMigrationToKeyStoreComponent.
        ParkingSessionsMigrationToKeyStoreComponentFactory() as ParkingSessionsMigrationToKeyStoreComponentInterface
    }
    /**
     * Lazy<Any?> whose value is tripCache, so reading it builds tripCache if that has not happened
     * yet.
     */
    val parkingSessionsMigrationToKeyStoreComponent: Lazy<Any?> = lazy { tripCache }
    val carSharingCache: CarSharingProviderComponent by lazy {
        // Built on the shared cardCache.
        CarSharingProviderComponent(cardCache)
    }
    val registeredPaymentMethodsAndCreditAgreements: RegisteredPaymentMethodsAndCreditAgreementsComponentInterface by lazy {
        RegisteredPaymentMethodsAndCreditProvider()
    }
    val userLoginObserver: UserLoginObserverComponentInterface by lazy {
        UserLoginObserverComponent()
    }
    val loyaltyCache: LoyaltyMonitorComponentInterface by lazy {
        // Takes settingsCache, serviceFactory, its own kotlinx wrapper built with the flag true,
        // and errorHandler.
        LoyaltyMonitorComponent(
            settingsCache,
            serviceFactory,
            KotlinxWrapperFactory.createKotlinxWrapper(this, true),
            errorHandler)
    }

    val receiptComponent: ReceiptComponentInterface by lazy { ReceiptComponent(settingsCache) }
    /**
     * Lazy<Any?> holding the StationSortComponent over okStations and location.
     * FindStationComponentFactory casts it to StationSortComponentInterface.
     */
    val supportCache: Lazy<Any?> = lazy { StationSortComponentFactory() }
    val messagesPermission: MessagesPermissionComponentInterface by lazy { MessagesPermissionComponent() }
    /**
     * The launch observer, typed as AppLaunchModeProvider. notificationCache and StateComponent
     * take this instance.
     */
    val appPreferences: AppLaunchModeProvider by lazy { AppLaunchObserverComponent() }
    val featureToggleCache: FeatureToggleComponentProtocol by lazy { FeatureToggleComponent() }
    val localeCache: AppLanguageSelectionComponentInterface by lazy { AppLanguageSelectionComponent() }
    val themeCache: AppThemeSelectionComponentInterface by lazy { AppThemeSelectionComponent() }
    /**
     * An alias of deviceVehicles, not a separate store.
     */
    val parkingHistoryCache: VehicleComponentApi get() = deviceVehicles
    val vehicles: VehiclesComponentInterface by lazy {
        // Its wash-setting migration reads profileCache, settingsCache and apiClient.
        // preferredVehicle, the wash program page and its resolver share this instance.
        VehiclesComponent(VehiclesWashSetiingMigrationComponent(profileCache, settingsCache, apiClient), apiClient)
    }

    /**
     * The metrics tracking component, built with no arguments. parkingClient's registration
     * component takes it.
     */
    val vehicleSearchCache: AppMetricsTrackingComponent by lazy { AppMetricsTrackingComponentFactory() as AppMetricsTrackingComponent }
    val billingCache: LocationMessagesComponent by lazy {
        // Its request component gets a WrapperFactory wrapper built with the flag true; most other
        // builders here use KotlinxWrapperFactory instead.
        LocationMessagesComponent(
            LocationMessagesCacheComponent(settingsCache, sessionCache, CacheKeyProvider()),
            LocationMessagesRequestComponent(WrapperFactory.createWrapper(this, true)))
    }

    /**
     * The parking requests of demo mode (ParkingReceiptProvider's demo component): price, start,
     * extend and stop without the back end.
     */
    val parkingPriceCache: ParkingDemoComponent by lazy {
        ParkingReceiptProvider()
    }
    /**
     * Call-style view of the demo component, typed as ParkingComponentProtocol.
     */
    fun productStore(): ParkingComponentProtocol = parkingPriceCache

    /**
     * Which payment methods to recommend for a purchase.
     */
    val recommendedPaymentMethods: RecommendedPaymentMethodsComponentInterface by lazy { RecommendedPaymentMethodsProvider() }
    fun recommendedPaymentMethods(): RecommendedPaymentMethodsComponentInterface = recommendedPaymentMethods

    val promotionCache: FindStationComponentInterface by lazy {
        // The first read builds the station sort component, and so okStations and location.
        // universalLinkHandling and the service locator's lazy share this one instance.
        FindStationComponentFactory() as FindStationComponentInterface
    }

    /**
     * Runs once, at object initialization, after every initializer above it.
     * ServiceLocator.findStationComponentLazy is therefore set only once something has first
     * touched AppComponentFactory.
     */
    init {
        // The find-station component handed to the service locator, where the smart-directions
        // flow creator reads it; built on its first read.
        ServiceLocator.findStationComponentLazy = lazy { promotionCache }
    }

    val couponCache: ParkingTransactionsComponent by lazy {
        // Wraps parkingSessions, so the first read builds the parking sessions graph.
        ParkingTransactionsComponentFactory() as ParkingTransactionsComponent
    }

    val velteTecSubscriptions: VelteTecSubscriptionsComponentProtocol by lazy {
        // Takes its own request component (WrapperFactory with the flag false and a new
        // DeviceIdComponent), the feature flags, a key provider and userLoginObserver.
        VelteTecSubscriptionsComponentFactory() as VelteTecSubscriptionsComponentProtocol
    }

    /**
     * Reads AppState.buildTypeConfig on every access, not once.
     */
    val appConfig: AppConfig
        get() = AppState.buildTypeConfig

    /**
     * Reads the lateinit serviceFactory on every access.
     */
    val okWrapperCreator: OkWrapper.OkWrapperCreator
        get() = serviceFactory.defaultKotlinxService

    /**
     * Builds a new EV service wrapper on every call, for the given version's path; nothing is
     * cached.
     */
    fun createEVEndpointWrapper(version: EVEndpoint.Version): EVEndpointWrapper {
        val path = version.path
        // The configuration only carries values. Its fields are read back out one by one and
        // passed, together with the flags true and false, to generateEVService.
        val configuration = ServiceFactory.ServiceConfiguration(
            ServiceLocator.getWashService(),
            serviceConfig,
            ConverterFactoryType.kotlinx,
            path,
            false,
            false
        )
        return serviceFactory.generateEVService(
            configuration.appConfigurationComponent,
            configuration.appIdentificationComponent,
            true,
            false,
            configuration.converterFactoryType,
            configuration.baseUrl,
            configuration.auth,
            configuration.includesBodyForHMAC
        )
    }

    /**
     * Only the first call's vehicleImage and vehicleId are used. For example, calling with ("a",
     * "1") and then ("b", "2") returns the component built with "a" and "1" both times. The return
     * type is nullable, but the value is not null once the block has run.
     */
    fun getSharedVehicleList(vehicleImage: String, vehicleId: String): SharedVehicleListComponentInterface? {
        // Locks on the object, the same monitor that getTransactionServiceFactory uses, so the two
        // builds never run at the same time.
        synchronized(this) {
            if (sharedVehicleList == null) {
                val arc = AppComponentFactory
                // Reads serviceFactory, so a call made before it is assigned throws inside the
                // lock and leaves sharedVehicleList null.
                sharedVehicleList = SharedVehicleListComponent(
                    vehicleImage,
                    vehicleId,
                    arc.serviceConfig,
                    arc.settingsCache,
                    arc.sessionCache,
                    arc.serviceFactory.defaultService.create(false)
                )
            }
        }
        return sharedVehicleList
    }

    /**
     * The settings page's public device id source: the device facade.
     */
    val featureStore: DeviceIdAsync get() = apiClient

    /**
     * A new DeviceIdComponent over the device facade on every call. Each call reads apiClient,
     * which builds the facade the first time.
     */
    fun createApiClient(): PublicDeviceIdProvider {
        return DeviceIdComponent(apiClient)
    }

    /**
     * A new update request with its own kotlinx wrapper on every call. The device builders above
     * each call this separately, so none of them share a request component.
     */
    fun createDeviceUpdateRequest(): DeviceUpdater {
        return DeviceUpdateRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(this, true))
    }

    /**
     * The request for the gift card campaigns of this device (through the Gson service, the
     * campaign answer's format).
     */
    fun createGiftCardCampaignRequest(): GiftcardCampaingsRequestComponentInterface =
        GiftcardCampaingsRequestComponent(WrapperFactory.createWrapper(this, true), apiClient)

    /**
     * The gift card campaigns: CustomApplication checks for new ones as activities are created.
     */
    val giftcardCampaign: GiftcardCampaignComponentInterface by lazy { GiftcardCampaignProvider() as GiftcardCampaignComponentInterface }

    /**
     * The messages settings page, read through .value by its view model.
     */
    val userValidationComponent: Lazy<Any?> = lazy { MessagesSettingsPageComponentFactory() }

    /**
     * The newsletter component, as the messages page's newsletter part takes it.
     */
    val cachedNewsletterComponent: NewsletterComponentInterface get() = trackingCache

    /**
     * The sponsor club list page and the coop page, as their view models read them.
     */
    val userPermissionComponent: BradaRaListPageComponentInterface by lazy { BradaRaListPageProvider() as BradaRaListPageComponentInterface }
    /**
     * CoopPageComponentFactory's result, cast on first read.
     */
    val paymentSelectionComponent: CoopPageComponentInterface by lazy { CoopPageComponentFactory() as CoopPageComponentInterface }

    /**
     * The gift card campaign cache, as the campaign page takes it.
     */
    val paymentAuthorizationTokenComponent: GiftCardCampaignCacheComponentProtocol get() = giftCardCampaignCache.value

    /**
     * Returns a new UserPermissionServiceProvider on every call.
     */
    fun userPermissionServiceProvider(): UserPermissionServiceProviderInterface = createUserPermissionService()

    /**
     * The receipt pages: the full receipt (parking area names, sharing, sponsor club), its
     * sharing by e-mail, the popup that asks about receipts, and the note of a parking receipt.
     */
    fun createFullReceiptPage(): FullReceiptPageComponentProtocol =
        FullReceiptPageComponent(parkingAreas, ReceiptSharingPermissionComponent(appConfigurationModule), appConfigurationModule, bradaRa, false)

    /**
     * A new share page on every call, with its own request wrapper and its own email validation.
     */
    fun createReceiptSharePage(): ReceiptSharePageComponentProtocol =
        ReceiptSharePageComponent(ReceiptShareRequestComponent(WrapperFactory.createWrapper(this, true)), apiClient, errorHandler, EmailValidationComponent())

    /**
     * A new dialog on every call. dialogPresenter() on the next line calls this same builder.
     */
    fun createReceiptDialog(): ReceiptDialogComponent = ReceiptDialogComponent(ServiceLocator.getWashService())
    fun dialogPresenter(): ReceiptDialogComponent = createReceiptDialog()

    /**
     * Built on a ReceiptNoteRequestProvider, errorHandler and the device facade.
     */
    val receiptNote: ReceiptNoteComponentProtocol by lazy { ReceiptNoteComponent(ReceiptNoteRequestProvider(), errorHandler, apiClient) }

    /**
     * The error handler of a station purchase: the plain one, with the wash's emergency phone
     * number from the information provider in its messages.
     */
    fun createStationPaymentFlow(informationProvider: ProductPurchaseErrorHandlerInformationProviderInterface): ErrorHandler =
        ErrorResultHandler(HandlerComponent(),
            ConfiguredErrorHandler(PurchaseErrorComponent(ErrorHandlingComponent(), AppConfigurationComponentV2(), informationProvider), AppConfigurationComponentV2()))

    /**
     * A new stop request on every call, over the version 1 endpoint.
     */
    fun evChargingEndRequestComponent(): EVChargingStopRequestComponentProtocol = EVChargingStopRequestComponent(evEndpointWrapper)

    /**
     * The device request that deletes a payment method, as the delete page takes it.
     */
    val deletePaymentMethodApiComponent: RegisteredPaymentMethodComponentInterface get() = registeredPaymentMethod

    /**
     * The station popover's recommended payment methods (deleting one through the delete page).
     */
    val userMonitorComponent: RecommendedPaymentMethodsPageComponentInterface
        get() = RecommendedPaymentMethodsPageProvider() as RecommendedPaymentMethodsPageComponentInterface

    /**
     * The coop membership of the device (deleting it from the coop page), as the device keeps it.
     */
    val dradaZaComponent: DradaZaRepository get() = apiClient

    /**
     * A new details component on every call, with its own request component and kotlinx wrapper;
     * apiV2Client, errorHandler and apiClient are shared.
     */
    fun createFavoriteLocationDetails(): FavoriteLocationDetailsComponentInterface {
        return FavoriteLocationDetailsComponent(apiV2Client,
            errorHandler,
            apiClient,
            FavoriteLocationRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(this, true)))
    }

    /**
     * The favourite places of the user's page and of the map: the list, adding one (after login)
     * and whether its notifications were asked for.
     */
    fun createAddFavoriteLocation(): FavoriteLocationsFlow {
        // One initial-location component is passed both to AddFavoriteLocationComponent and to the
        // flow, so both hold the same instance.
        val initialFavoriteLocation = AddInitialFavoriteLocationComponent()
        return FavoriteLocationsFlowComponent(loginNavigationStepItemsCreatorCreator,
            StationPopoverFavoriteLocationSelectionComponent(favoriteLocations),
            AddFavoriteLocationComponent2(AddFavoriteLocationComponent(initialFavoriteLocation,
                FavoriteLocationRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(this, true)), apiClient,
                AddFavoriteLocationComponentServiceProviderComponent(apiV2Client), errorHandler, apiV2Client)),
            favoriteLocations, initialFavoriteLocation, this)
    }
    /**
     * Calls createAddFavoriteLocation, so it also returns a new flow on every call.
     */
    fun favoriteLocationsFlow(): FavoriteLocationsFlow = createAddFavoriteLocation()

    /**
     * The user's payment methods page: credit agreements and validating the user for them.
     */
    fun createPaymentMethodPage(): PaymentMethodPageComponentInterface =
        PaymentMethodPageComponent(registeredPaymentMethodsAndCreditAgreements, this, loginNavigationStepItemsCreatorCreator)

    /**
     * The wash popover's program page: programs of the station, the vehicle with a wash
     * subscription, the payment method to use.
     */
    fun createWashSelectProgramPage(): WashSelectProgramPageComponentProtocol = WashSelectProgramPageComponent(
        vehicles, VehicleResolverComponent(vehicles), preferredPaymentMethod,
        WashProductComponent(false, WashProductsRequestComponent(getTransactionServiceFactory(errorHandler)!!.defaultServiceCreator)),
        recommendedPaymentMethods)

    /**
     * Editing (or deleting) a vehicle of the user's list; a new component on each read.
     */
    val vehiclesEditPage: EditVehicleComponentInterface get() = EditVehicleProvider()

    /**
     * The station popover's payment method selection for a product: the permitted methods, adding
     * an OK card or a payment card, validating the user.
     */
    fun createPaymentMethodSelectionPage(productType: ProductType, restrictions: List<PaymentMethodSelectionRestriction>): PaymentMethodSelectionPageComponentProtocol =
        PaymentMethodSelectionPageComponent(productType, restrictions,
            ModelFeature(Bindings(null, null, mModelFeature.current.paymentMethods.current.paymentCard)),
            preferredPaymentMethod, AppConfigurationComponentV2(), createAddGarnoLorCreator(), createAddPaymentCardCreator(),
            createMessageDisplay(), this, loginNavigationStepItemsCreatorCreator)

    /**
     * Each call builds a new page with its own filter cache and two separate session token
     * providers, one for autocomplete and one for lookup. placesSearchCache, placesSearchClient
     * and favoriteLocations are shared.
     */
    fun createFilteredParkingSearchPage(): FilteredParkingSearchPageComponentProtocol {
        return FilteredParkingSearchPageComponent(
            FilteredParkingSearchFilterCacheComponent(),
            placesSearchCache,
            FilteredParkingSearchComponent(
                PlacesSearchAutocompleteComponent(
                    PlacesSearchSearchSessionTokenProvider(),
                    placesSearchClient)),
            PlacesSearchLookupComponent(
                PlacesSearchSearchSessionTokenProvider(),
                placesSearchClient),
            favoriteLocations
        )
    }

    /**
     * Takes both the shared errorHandler and a new ConfiguredErrorHandler.
     */
    fun createMapRoute(): MapRouteComponentInterface {
        return MapRouteComponent(errorHandler,
            ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
    }

    /**
     * Makes getTransactionServiceFactory build its factory if it has not yet. The !! only
     * satisfies the nullable return type, since that function assigns the factory before
     * returning. tariffCache calls this once.
     */
    fun createMobilePayOrder(): MobilePayOrderComponentProtocol {
        val transactionFactory = getTransactionServiceFactory(errorHandler)!!
        val creator: APIDictionaryComponentCreatorInterface = transactionFactory.defaultServiceCreator
        return MobilePayOrderComponent(
            MobilePayParkingOrderComponent(MobilePayParkingOrderRequestComponent(creator), errorHandler))
    }

    /**
     * What universal links (and the links of messages) open: OK cards and gift cards from their
     * activation codes, MobilePay, the preferred payment method, station filters.
     */
    val universalLinkHandling: UniversalLinkHandlingComponentInterface by lazy {
        // setDelegate runs inside the lazy initializer, so every reader gets the component with
        // its UniversalLinkHandler already set. GiftCardComponentFactory() is invoked directly
        // here, which builds a GiftCardComponent for this one use.
        UniversalLinkHandlingComponent(DigitalGarnoLorComponent(garnoLor, errorHandler), GiftCardComponentFactory() as GiftCardComponentInterface,
            tariffCache, registeredPaymentMethod, preferredPaymentMethod, promotionCache, errorHandler)
            .apply { setDelegate(UniversalLinkHandler()) }
    }
    fun universalLinkHandling(): UniversalLinkHandlingComponentInterface = universalLinkHandling

    /**
     * The sponsor club pages: the overview, the support card (choosing a club for the payment
     * methods, after login) and the popover a shared sponsor link opens.
     */
    val sponsorSharing: SponsorSharingComponentProtocol by lazy { SponsorSharingComponent(bradaRa) }
    /**
     * A new share page on every call, over the shared bradaRa and sponsorSharing.
     */
    fun createSponsorSharePage(): SponsorSharePageComponentInterface = SponsorSharePageComponent(bradaRa, sponsorSharing)
    /**
     * Reads stateComponent, so the first call builds StateComponent and needs creditAgreementState
     * assigned.
     */
    fun createSponsorOverviewPage(): SponsorOverviewPageComponentInterface =
        SponsorOverviewPageComponent(bradaRa, stateComponent, appConfigurationModule, stationsCache)
    /**
     * Reads universalLinkHandling, so the first call also builds the link handler, tariffCache and
     * promotionCache.
     */
    fun sponsorSupportPopoverPage(): SponsorSupportPopoverPageComponentProtocol =
        SponsorSupportPopoverPageComponent(bradaRa, errorHandler, stateComponent, userStore, universalLinkHandling, sponsorSharing)

    /**
     * Adding a payment card (after login), as the messages and links start it.
     */
    fun createAddPaymentCardCreator(): AddPaymentCardCreatorComponentInterface = AddPaymentCardCreatorComponent(
        AddPaymentCardComponent(registeredPaymentMethod, AddPaymentCardPermissionServiceProvider(createUserPermissionService()),
            PaymentCardRequestComponent(okWrapperCreator.create(true)), errorHandler, paymentMethodsWithStoredPin, apiClient),
        registeredPaymentMethod, preferredPaymentMethod)

    /**
     * Adding an OK card in its own card, and showing a message with its actions (add a card, pay
     * with MobilePay), as the messages, links and payment pages start them.
     */
    fun createAddGarnoLorCreator(): AddGarnoLorCreatorComponentInterface = AddGarnoLorCreatorComponent(garnoLor, errorHandler)

    /**
     * Each call builds its own creators, and so a new AddPaymentCardComponent and permission
     * service, but shares tariffCache and messagesComponent.
     */
    fun createMessageDisplay(): MessageDisplayComponentInterface =
        MessageDisplayComponent(createAddGarnoLorCreator(), createAddPaymentCardCreator(), tariffCache, messagesComponent)

    /**
     * The MobilePay payment of a purchase (the app switch to MobilePay; a stand-in here).
     */
    fun createMobilePayTransaction(): MobilePayTransactionComponentProtocol = MobilePayTransactionComponent()

    /**
     * Builds its own DeviceSaverComponent on deviceCache (through authClient) and deviceObserver,
     * separate from the saver inside apiClient.
     */
    fun createNewsletterRequest(): NewsLetterRequestComponentInterface {
        return NewsletterRequestComponent(
            parkingClient,
            this.createDeviceUpdateRequest(),
            DeviceSaverComponent(authClient, deviceObserver)
        )
    }

    /**
     * The feature state is read at each call, so a component returned earlier keeps its kind. When
     * the feature is enabled, parkingAreaId is not used and may be null; when it is disabled, a
     * null id throws NullPointerException at the !!. For example, (null, enabled) returns the demo
     * component and (null, disabled) throws.
     */
    fun createParkingExtendPriceRequest(parkingAreaId: String?): ParkingPriceRequestComponentProtocol {
        // With the feature enabled, parking requests go through the parking order component
        return if (mAppFeature.value.pinEntry.value.stationList.value.state == FeatureState.ENABLED) {
            parkingPriceCache
        } else {
            val transactionFactory = getTransactionServiceFactory(errorHandler)!!
            val creator = transactionFactory.defaultServiceCreator

            ParkingExtendPriceRequestComponent(creator, this.createApiClient(), parkingAreaId!!, this.createParkingPriceRequestValidator())
        }
    }

    /**
     * A new validator on every call, over the shared parkingPriceRequest clock.
     */
    fun createParkingPriceRequestValidator(): ParkingPriceRequestValidatorProtocol {
        return ParkingPriceRequestValidator(parkingPriceRequest)
    }

    /**
     * Like the extend, start and stop variants, this uses the demo component while the feature is
     * enabled, and otherwise builds on the transaction factory. parkingAreaId is non-null by type.
     */
    fun createParkingPriceRequest(parkingAreaId: String, updateCacheOnSuccess: Boolean): ParkingPriceRequestComponentProtocol {
        if (mAppFeature.value.pinEntry.value.stationList.value.state == FeatureState.ENABLED) {
            return parkingPriceCache
        }
        val transactionFactory = getTransactionServiceFactory(errorHandler)!!
        val creator = transactionFactory.defaultServiceCreator

        // updateCacheOnSuccess reaches only this request. On the enabled path it is dropped.
        return ParkingPriceRequestComponent(
            creator,
            this.createApiClient(),
            parkingAreaId,
            updateCacheOnSuccess,
            this.createParkingPriceRequestValidator())
    }

    /**
     * Same per-call switch as the price request. The request built on the disabled path gets only
     * the transaction factory's service creator.
     */
    fun createParkingStartRequest(): ParkingStartRequestComponentProtocol {
        return if (mAppFeature.value.pinEntry.value.stationList.value.state == FeatureState.ENABLED) {
            parkingPriceCache
        } else {
            val transactionFactory = getTransactionServiceFactory(errorHandler)!!
            val creator = transactionFactory.defaultServiceCreator

            ParkingStartRequestComponent(creator)
        }
    }

    /**
     * Same per-call switch. The request built on the disabled path also gets a new
     * DeviceIdComponent.
     */
    fun createParkingStopRequest(): ParkingStopRequestComponentProtocol {
        return if (mAppFeature.value.pinEntry.value.stationList.value.state == FeatureState.ENABLED) {
            parkingPriceCache
        } else {
            val transactionFactory = getTransactionServiceFactory(errorHandler)!!
            val creator = transactionFactory.defaultServiceCreator

            ParkingStopRequestComponent(creator, this.createApiClient())
        }
    }

    /**
     * A new provider on every call, built from the two lateinit creators; both must be assigned
     * first.
     */
    fun createUserPermissionService(): UserPermissionServiceProviderInterface {
        return UserPermissionServiceProvider(loginNavigationStepItemsCreatorCreator, userComponentCreator)
    }

    /**
     * Builds the factory once, under the object lock. The errorHandler passed on that first call
     * is the one the factory keeps; the argument on later calls is ignored. sirCharlesInterceptor,
     * requestEmulatorComponent and hmacGenerator are also read at that moment, so assigning them afterwards
     * does not reach the built factory.
     */
    fun getTransactionServiceFactory(errorHandler: ErrorHandler): TransactionServiceFactory? {
        synchronized(this) {
            if (transactionServiceFactory == null) {
                // The logging interceptor, when logging is on, is appended to the list from the
                // build config before the factory is built, and that list is what the factory
                // receives.
                val interceptors = AppState.buildTypeConfig.getInterceptors()
                val arc = AppComponentFactory
                arc.addLoggingInterceptor(interceptors)
                transactionServiceFactory = TransactionServiceFactory(
                    errorHandler,
                    ServiceLocator.getWashService(),
                    arc.serviceConfig,
                    interceptors,
                    sirCharlesInterceptor,
                    requestEmulatorComponent,
                    hmacGenerator
                )
            }
        }

        // Not null once the synchronized block has finished. Callers still write !! because the
        // return type is nullable.
        return transactionServiceFactory
    }

    /**
     * Appends at most one interceptor, and only while AppState.loggingEnabled is true; with
     * logging off the list is left unchanged.
     */
    fun addLoggingInterceptor(networkInterceptors: ArrayList<Interceptor>) {
        if (AppState.loggingEnabled) {
            // Any build type other than "release" counts here: "debug" gives true, "release" gives
            // false.
            val isDevBuild = BuildConfig.BuildSettings.BUILD_TYPE != "release"
            val certificateTransparencyConfigurator =
                CertificateTransparencyConfigurator(isDevBuild)
            // The configurator applies its settings to a new InterceptorConfigBuilder. The domains
            // and headers it ends with are passed as sets, so duplicates collapse to one entry.
            val configuration = InterceptorConfigBuilder().apply(certificateTransparencyConfigurator)

            // The configurator, filter and certificate-transparency parameters are passed as null.
            // Only the logging level and the body format come from the configuration.
            val interceptor = LoggingInterceptor(
                notLoggedDomains = configuration.domains.toSet(),
                notLoggedHeaders = configuration.headers.toSet(),
                configurator = null,
                filterIncludeHeaders = null,
                filterIncludeBody = null,
                filterIncludeUrlPattern = null,
                disableCertificateTransparency = null,
                loggingLevel = configuration.loggingLevel,
                bodyFormat = configuration.bodyFormat
            )
            networkInterceptors.add(interceptor)
        }
    }

    /**
     * Each tracking provider builder below makes a new provider with its own
     * ConfiguredErrorHandler and AppConfigurationComponentV2; nothing is cached.
     */
    override fun createParkingTrackingProvider(): ParkingTrackingProviderInterface {
        return ParkingTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
    }

    override fun createPaymentAuthorizationTrackingProvider(): PaymentAuthorizationTrackingProviderInterface {
        return PaymentAuthorizationTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
    }

    override fun createPumpTrackingProvider(): PumpTrackingProviderInterface {
        return PumpTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
    }

    override fun createUserTrackingProvider(): UserTrackingProviderProtocol {
        return UserTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
    }

    override fun createWashTrackingProvider(): WashTrackingProviderInterface {
        return WashTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))
    }

    /**
     * A getter, not a lazy, so each read returns a new ChargingTrackingComponent.
     */
    val evChargingTracking: EVChargingTrackingProtocol
        get() = ChargingTrackingComponent(ConfiguredErrorHandler(ErrorHandlingComponent(), AppConfigurationComponentV2()))

    /**
     * The login and profile creation flow on the given navigation: each step the user sees comes
     * from the items creator, each request goes through a new user API.
     */
    override fun createUserComponent(
        navigationPresenterCreator: NavigationPresenterCreator,
        loginNavigationStepItemsCreator: LoginNavigationItemsCreatorProtocol,
        userCoordinatorStatusComponent: UserCoordinatorStatusComponentInterface
    ): UserComponentInterface {
        val navigation = navigationPresenterCreator
        val steps = loginNavigationStepItemsCreator
        // Within one call, a single email validation, consent provider, validation suggestion
        // provider and tracking provider are shared by the login type, login, creation, address
        // and validation steps. Each call of createUserComponent makes a fresh set.
        val emailValidation = EmailValidationComponent()
        val consent = UserConsentProviderComponent(navigation, steps)
        val validationSuggestion = UserValidationSuggestionProvider(navigation, steps)
        val tracking = createUserTrackingProvider()
        // The login type, creation and address steps get ::createUserApiComponent, and the login
        // step gets an equivalent Callback2, so each of them makes a new user API whenever it
        // invokes that function. Only UserValidationComponent gets an API that is built right
        // here.
        return UserComponent(
            UserCoordinator(
                userCoordinatorStatusComponent,
                apiClient,
                LoginTypeComponentCreator(registeredPaymentMethod, AlternativeLoginFlowProviderComponent(navigation, steps),
                    emailValidation, apiClient, errorHandler, UserEmailProviderComponent(navigation, steps), ::createUserApiComponent),
                LoginUserComponent(emailValidation, apiClient, errorHandler, UserPasswordCreationComponent(navigation, steps),
                    UserPasswordProviderComponent(navigation, steps), UserFirstLoginProviderComponent(navigation, steps), consent,
                    validationSuggestion, tracking, messagesApiComponent, object : Callback2<UserApiComponentInterface> {
                        override fun invoke() = createUserApiComponent()
                    }),
                CreateUserComponent(emailValidation, apiClient, errorHandler, consent, UserInfoProviderComponent(navigation, steps),
                    validationSuggestion, tracking, messagesApiComponent, ::createUserApiComponent,
                    CreateUserValidationComponent(appConfigurationModule, emailValidation)),
                UserAddressComponent(errorHandler, UserAddressProviderComponent(navigation, steps), serviceConfig, tracking, ::createUserApiComponent),
                UserLoginCreationComponent(navigation, steps),
                UserValidationComponent(createUserApiComponent(), errorHandler, UserValidationProvider(navigation, steps), apiClient, tracking),
                userStore,
                userValidationMonitor,
                userLoginObserver,
                errorHandler
            )
        )
    }

    /*
     * The same components, for the readers that call them by name.
     */
    fun registeredPaymentMethod(): RegisteredPaymentMethodComponentInterface = registeredPaymentMethod
    fun stateComponent(): StateComponentInterface = stateComponent
    fun parkingAreas(): ParkingAreasComponentProtocol = parkingAreas
    fun evEndpointWrapper(): EVEndpointWrapper = evEndpointWrapper
    fun velteTecSubscriptions(): VelteTecSubscriptionsComponentProtocol = velteTecSubscriptions
    fun vehicles(): VehiclesComponentInterface = vehicles
    fun userStore(): UserStoreComponentInterface = userStore
    fun userLoginObserver(): UserLoginObserverComponentInterface = userLoginObserver
    fun dradaZa(): DradaZaComponentInterface = dradaZa
    fun activityLedger(): ActivityLedgerComponentInterface = activityLedger
    fun stationsCache(): AppStore = stationsCache
    fun registeredPaymentMethodsAndCreditAgreements(): RegisteredPaymentMethodsAndCreditAgreementsComponentInterface = registeredPaymentMethodsAndCreditAgreements

    /*
     * Components made by the providers of app.di and the factories below, under the names the
     * flow creator reads them by.
     */
    val parkingPriceClient: DateProvider get() = parkingPriceRequest
    /**
     * MobilePayTokenProvider's result, cast on first read. tariffCache takes this instance.
     */
    val paymentAuthorizationToken: PaymentAuthorizationTokenProtocol by lazy { MobilePayTokenProvider() as PaymentAuthorizationTokenProtocol }
    /**
     * Cast on first read. tariffCache takes this instance as the reservation amount.
     */
    val mobilePayReservationAmount: MobilePayReservationAmountComponentProtocol by lazy { MobilePayReservationAmountProvider() as MobilePayReservationAmountComponentProtocol }
    /**
     * Like each of the provider-built members on the next lines, it is built once and cast to the
     * declared interface. A provider result of another type throws ClassCastException on first
     * read.
     */
    val appCacheChangedOccuredComponent: ParkingAreasInvalidationComponentProtocol by lazy { ParkingAreasInvalidationProvider() as ParkingAreasInvalidationComponentProtocol }
    /**
     * ParkingSessionsRefreshComponentFactory wraps parkingSessions, so this first read builds the
     * parking sessions graph.
     */
    val notificationOccuredComponent: ParkingSessionsRefreshComponentInterface by lazy { ParkingSessionsRefreshComponentFactory() as ParkingSessionsRefreshComponentInterface }
    val onboardingTaskComponent: OnboardingTaskComponent by lazy { AccountSummaryComponentFactory() as OnboardingTaskComponent }
    val messageComponent: MessageTriggerComponentInterface by lazy { MessageTriggerProvider() as MessageTriggerComponentInterface }

    /**
     * The onboarding tasks the messages page and the task list show (the delegate over
     * onboardingTaskComponent).
     */
    val preferredPaymentCoordinator: OnboardingTaskComponentDelegateInterface by lazy { ReservationComponentFactory() as OnboardingTaskComponentDelegateInterface }
    fun preferredPaymentCoordinator(): OnboardingTaskComponentDelegateInterface = preferredPaymentCoordinator

    /**
     * The navigator of the main tabs: MainActivity observes it for the tab to show, and universal
     * links and the gift card activation ask it to open a screen.
     */
    val rnCoordinator: NavigationComponent by lazy { NavigationComponent() }
    fun rnCoordinator(): NavigationComponent = rnCoordinator
    /**
     * The same NavigationComponent as rnCoordinator, typed as ObserverNavigator.
     */
    val observerNavigator: ObserverNavigator get() = rnCoordinator

    /**
     * The app features, as the main screen reads them.
     */
    val mainStateFlow: ModelFeature<CheckoutState> get() = mAppFeature

    /**
     * The state of the parking pin on the map: one instance, which the map's state machine updates
     * and the parking info card observes.
     */
    val parkingPinState: ParkingPinStateComponentProtocol get() = parkingOrderCache

    /**
     * The arrival configuration, which the main screen configures on each resume.
     */
    val locationMessagesComponent: Lazy<Any> = lazy { AppArrivalComponentFactory() }

    /**
     * The queue the popovers (dialogs) of the app wait in.
     */
    val dialogQueue: DialogQueueSink by lazy { DialogQueue() }

    /**
     * A station popover creator for the map, with the map's filter.
     */
    fun createStationPopover(filterDelegate: () -> MapFilter): StationPopoverCreator =
        StationPopoverCreatorComponent(okStations, filterDelegate, stationTransaction)

    /**
     * The disk cache, under the name the messages and transaction components read it by.
     */
    val stationStore: CacheComponentInterface get() = sessionCache
    fun stationStore(): CacheComponentInterface = stationStore

    /**
     * A user API for each login, logout or user creation. One wrapper serves all seven endpoints;
     * the user entities are kotlinx, so it comes from the kotlinx service.
     */
    fun createUserApiComponent(): UserApiComponentInterface {
        val wrapper = serviceFactory.defaultKotlinxService.create(true)
        return UserApiComponent(wrapper, wrapper, wrapper, wrapper, wrapper, wrapper, wrapper)
    }

    /**
     * What the network services and the feature trees are built from, as CustomApplication reads
     * it at start: the service factory's error handler, kind of app and identity, the request
     * emulator's storage, the device id the HMAC generator signs with, and the service factory
     * (apiClient) that takes the generator.
     */
    object ComponentFactory {
        /**
         * Getters only: each read forwards to the outer object's current member, so nothing here
         * is built before the outer name would build it.
         */
        val serviceConfiguration: ErrorHandler get() = errorHandler
        val storage: AppTypeProvider get() = ServiceLocator.getWashService()
        val appIdentityProvider: AppIdentityProvider get() = serviceConfig
        val emulatorStorage: LocationMessagesStore get() = settingsCache
        /**
         * Each read makes a new DeviceIdComponent through createApiClient.
         */
        val hmacKeyProvider: PublicDeviceIdProvider get() = createApiClient()
        /**
         * Named apiClient, but returns the lateinit serviceFactory, not the outer device facade of
         * the same name.
         */
        val apiClient: ServiceFactory get() = serviceFactory
        /**
         * Qualified with AppComponentFactory because an unqualified quateVik here would name this
         * getter itself and recurse without end.
         */
        val quateVik: QuateVikComponentInterface get() = AppComponentFactory.quateVik
        /**
         * Reads the lateinit mModelFeature on every access.
         */
        val appModelFeature: ModelFeature<PaymentMethodState2> get() = mModelFeature
        val registeredPaymentMethodTypes: RegisteredPaymentMethodTypeComponentInterface get() = registeredPaymentMethodType
        val registeredPaymentMethods: RegisteredPaymentMethodComponentInterface get() = registeredPaymentMethod

        /**
         * Adds the logging interceptor (when logging is on) to the list the services are built with.
         */
        fun addInterceptors(networkInterceptors: ArrayList<Interceptor>) = addLoggingInterceptor(networkInterceptors)
    }
    /**
     * Returns the nested singleton, which holds no state of its own.
     */
    val componentFactory: ComponentFactory get() = ComponentFactory

    /**
     * The app's configuration (kind of app), as the OK card observer takes it.
     */
    val appConfigurationComponent: AppConfigurationComponentV2 by lazy { AppConfigurationComponentV2() }

    /*
     * Components that CustomApplication starts, each once, through the provider that builds it;
     * it reads them through .value and casts them to the role it uses.
     */
    val vehicleComponent: Lazy<Any?> = lazy { UserCreditAgreementCleanupComponentFactory() }
    val pageComponent: Lazy<Any?> = lazy { MessagesCleanupProvider() }
    val mobilePayReservationComponent: Lazy<Any?> = lazy { PaymentCardPinMigrationComponentFactory() }
    val shapeComponent: Lazy<Any?> = lazy { GarnoLorObserverComponentFactory() }
    /**
     * Typed Lazy<AppDeprecationPresenterContract>, but parkingClient casts its value to the
     * concrete AppDeprecationPresenter.
     */
    val campaignComponent: Lazy<AppDeprecationPresenterContract> = lazy { AppDeprecationPresenterFactory() as AppDeprecationPresenterContract }

    /**
     * Sends the push token of the device to the API.
     */
    val pushToken: PushTokenComponent by lazy {
        // Its request component takes a WrapperFactory wrapper built with the flag false. The
        // parking sessions and VelteTec requests also pass false; the other WrapperFactory callers
        // here pass true.
        PushTokenComponent(PushTokenRequestComponent(WrapperFactory.createWrapper(this, false)), AppConfigurationComponentV2(), apiClient)
    }

    /**
     * The vehicle chosen for washes, kept under its cache key.
     */
    val preferredVehicle: PreferredVehicleComponent by lazy { PreferredVehicleComponent(vehicles, CacheKeyProvider()) }
    fun preferredVehicle(): PreferredVehicleComponent = preferredVehicle

    /**
     * A new add-vehicle component for each flow that asks.
     */
    fun addVehicle() = AddVehicleProvider()

    /*
     * Components made by the providers of app.components2, each once, on first read, under the
     * name its readers use. Some readers take the component as a value, some call the name, some
     * read it through .value.
     */
    val messagesComponent: MessagesComponent by lazy { MessagesComponentProvider() as MessagesComponent }
    fun messagesComponent(): MessagesComponent = messagesComponent
    val messagesLocal: Lazy<MessagesLocalComponent> = lazy { MessagesLocalComponentProvider() as MessagesLocalComponent }
    val messagesApiComponent: MessagesApiComponent by lazy { MessagesApiProvider() as MessagesApiComponent }
    fun messagesApiComponent(): MessagesApiComponent = messagesApiComponent
    val evChargingComponent: EVChargingComponentProtocol by lazy { EVChargingComponentProvider() as EVChargingComponentProtocol }
    fun evChargingComponent(): EVChargingComponentProtocol = evChargingComponent
    val appDemoComponent: AppDemoComponent by lazy { AppDemoComponentFactory() as AppDemoComponent }
    fun appDemoComponent(): AppDemoComponent = appDemoComponent
    /**
     * TransactionComponentFactory's result, cast to ParkingPurchaseFlowCreator on first read.
     */
    val parkingPurchaseFlowCreator: ParkingPurchaseFlowCreator by lazy { TransactionComponentFactory() as ParkingPurchaseFlowCreator }
    fun parkingPurchaseFlowCreator(): ParkingPurchaseFlowCreator = parkingPurchaseFlowCreator
    val onboardingFlowCoordinator: OnboardingFlowCoordinator by lazy { OnboardingFlowComponentFactory() as OnboardingFlowCoordinator }
    fun onboardingFlowCoordinator(): OnboardingFlowCoordinator = onboardingFlowCoordinator
    val localNotificationComponent: LocalNotificationComponent by lazy { LocalNotificationComponentFactory() as LocalNotificationComponent }
    fun localNotificationComponent(): LocalNotificationComponent = localNotificationComponent
    /**
     * A member separate from sponsorCache. The readers of preferredPaymentMethod share this
     * instance: the wash program page, the payment method selection page, the add-payment-card
     * creator and universal links.
     */
    val preferredPaymentMethod: PreferredPaymentMethodComponent by lazy { PreferredPaymentMethodProvider() as PreferredPaymentMethodComponent }
    fun preferredPaymentMethod(): PreferredPaymentMethodComponent = preferredPaymentMethod
    val quickReceiptPage: QuickReceiptPageComponent by lazy { QuickReceiptPageProvider() as QuickReceiptPageComponent }
    val paymentMethodDeletePage: Lazy<PaymentMethodDeletePageComponent> = lazy { PaymentMethodDeleteComponentFactory() as PaymentMethodDeletePageComponent }
    val pointOfInterestCardRouteComponent: PointOfInterestCardRouteComponent by lazy { PointOfInterestCardRouteProvider() as PointOfInterestCardRouteComponent }
    val pointOfInterestCardModeComponent: PointOfInterestCardModeComponent by lazy { PointOfInterestCardModeProvider() as PointOfInterestCardModeComponent }
    val okStationMapSelectionStateComponent: OKStationMapSelectionStateComponent by lazy { OKStationMapSelectionStateProvider() as OKStationMapSelectionStateComponent }
    val evChargingLocationMapSelectionStateComponent: EVChargingLocationMapSelectionStateComponent by lazy { EVChargingMapSelectionStateFactory() as EVChargingLocationMapSelectionStateComponent }
    val evChargingOnboardingComponent: Lazy<EVChargingOnboardingComponent> = lazy { EVChargingOnboardingProvider() as EVChargingOnboardingComponent }
    val logoutUserComponent: LogoutUserComponent by lazy { LogoutUserComponentFactory() as LogoutUserComponent }
    /**
     * paymentAuthorizationTokenComponent reads this Lazy's value, so both names give the one
     * cache.
     */
    val giftCardCampaignCache: Lazy<GiftCardCampaignCacheComponent> = lazy { GiftCardCampaignCacheProvider() as GiftCardCampaignCacheComponent }


    /**
     * Like every private factory below, a stateless singleton whose invoke builds a new component
     * on each call. The lazy property that calls it keeps the single instance, so invoking the
     * factory anywhere else makes a second one.
     */
    private object ParkingSessionsComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Reads parkingSessionsCache, parkingPriceClient and apiClient through instance, plus
            // the shared activityLedger. The request wrapper comes from WrapperFactory with the
            // flag false.
            ParkingSessionsComponent(
                ParkingSessionsRequestComponent(WrapperFactory.createWrapper(instance, false)),
                instance.parkingSessionsCache, AppParkingActivityLedgerSubscriber(activityLedger),
                instance.parkingPriceClient,
                instance.apiClient
            )
        }
    }

    private object AppMetricsTrackingComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            AppMetricsTrackingComponent()
        }
    }

    private object AppStoreReviewComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Casts geoCache.value, the same wash-success instance that washSuccessfulComponent
            // returns. The prompt history is built on sessionCache, settingsCache and a key
            // provider, and the policy on a CalendarProvider.
            AppStoreReviewComponent(geoCache.value as WashSuccessfulComponentProtocol,
                AppStoreReviewPromptHistoryCacheComponent(instance.sessionCache, instance.settingsCache, CacheKeyProvider()),
                AppStoreReviewPolicyComponent(CalendarProvider()),
                AppStoreReviewPresenterComponent())
        }
    }

    private object OKStationsComponentFactory : Callback2<Any?> {
        /**
         * No explicit return type, so invoke returns whatever createOKStationsComponent returns.
         * okStations still casts that result.
         */
        override operator fun invoke() = run {
            // Reads the lateinit megaStationsRecalculationTrigger and casts sessionHolder.value,
            // so both must be ready when okStations is first read.
            OKStationsConfiguration.createOKStationsComponent(
                OKStationsRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(instance, false)),
                TruckStationMergeThresholdComponent(instance.appConfigurationModule),
                megaStationsRecalculationTrigger,
                CacheKeyProvider(),
                EvStationProvider(sessionHolder.value as BralaLinAtOkStationComponentProtocol))
        }
    }

    private object BradaRaPaymentMethodComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // paymentCache.value must implement
            // BradaRaServiceProviderConfigurationProviderInterface. Otherwise the cast throws
            // and no component is built.
            BradaRaPaymentMethodComponent(paymentCache.value as BradaRaServiceProviderConfigurationProviderInterface)
        }
    }

    private object AppServiceTimeRequestComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Builds or reuses the transaction factory, then wraps a new
            // AppServiceTimeRequestComponent in a ParkingServerTimeComponent. chargingPriceCache
            // casts that result to DateProvider.
            instance.getTransactionServiceFactory(instance.errorHandler)!!.run {
                AppServiceTimeRequestComponent(defaultServiceCreator)
            }.let { ParkingServerTimeComponent(it) }
        }
    }

    private object StationSearchCacheComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Built on sessionCache, settingsCache and a new key provider.
            StationSearchCacheComponent(instance.sessionCache, instance.settingsCache, CacheKeyProvider())
        }
    }

    private object GPSComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            GPSComponent()
        }
    }

    private object PaymentCardComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // paymentCard is read from mModelFeature.current once. A later replacement of the
            // model feature does not reach this component.
            PaymentCardComponent(
                instance.registeredPaymentMethod,
                PaymentCardRequestComponent(instance.okWrapperCreator.create(true)),
                instance.mModelFeature.current.paymentMethods.current.paymentCard)
        }
    }

    private object GarnoLorComponentV2Factory : Callback2<Any?> {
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

    private object ParkingSessionsCacheComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Built on profileCache rather than sessionCache, together with the migration
            // component that also takes both folders.
            ParkingSessionsCacheComponent(instance.profileCache, instance.settingsCache, CacheKeyProvider(),
                parkingSessionsMigrationToKeyStoreComponent.value as ParkingSessionsMigrationToKeyStoreComponentInterface)
        }
    }

    private object ParkingSessionsMigrationToKeyStoreComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Takes both folder caches, sessionCache first and then profileCache, plus
            // settingsCache and two separate key providers.
            ParkingSessionsMigrationToKeyStoreComponent(instance.sessionCache, instance.profileCache, instance.settingsCache,
                CacheKeyProvider(),
                CacheKeyProvider())
        }
    }

    private object ParkingSessionsRefreshComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Wraps parkingSessions, so building this builds that graph too.
            ParkingSessionsRefreshComponent(instance.parkingSessions)
        }
    }

    private object QuateVikComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            QuateVikComponent(
                CoopCampaignsRequestComponent(KotlinxWrapperFactory.createKotlinxWrapper(instance, false)))
        }
    }

    private object StationSortComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Reading this builds okStations and location.
            StationSortComponent(instance.okStations, instance.location)
        }
    }

    private object BradaRaSelectedComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            BradaRaSelectedComponent(instance.registeredPaymentMethod, instance.bradaRa)
        }
    }

    private object BradaRaServiceProviderConfigurationProviderFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Reads apiClient, registeredPaymentMethod and garnoLor, so the first read of
            // bookingCache builds the device facade and the GarnoLor component.
            BradaRaServiceProviderConfigurationProvider(instance.apiClient, instance.registeredPaymentMethod, instance.garnoLor)
        }
    }

    private object ArrivalComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            ArrivalConfiguration.createArrivalComponent(
                AppArrivalLocationProviderComponent(instance.location)
            )
        }
    }

    private object BiometricAuthenticationComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            BiometricAuthenticationComponent()
        }
    }

    private object ServiceCreatorProviderFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // The base URL is read from the current environment when chargingSessionCache is first
            // read.
            val endpoint = AppState.buildTypeConfig.environment().baseUrl
            // Kotlinx converter with OKAuthType.none. The single wrapper from create(true) is what
            // chargingSessionCache keeps.
            instance.serviceFactory.generateServiceCreator(
                ServiceFactory.ServiceConfiguration(
                    ServiceLocator.getWashService(),
                    instance.serviceConfig,
                    ConverterFactoryType.kotlinx,
                    endpoint,
                    OKAuthType.none,
                    false,
                    false
                )).create(true)
        }
    }

    private object GiftCardComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // universalLinkHandling calls this directly, so each call makes a new
            // GiftCardComponent over the shared garnoLor.
            GiftCardComponent(instance.garnoLor)
        }
    }

    private object StateComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Reads quateVik, dradaZa, appPreferences, the payment method components and
            // userLoginObserver. It calls creditAgreementState() and
            // GiftcardReceivedObserverComponentFactory() once each, so that lateinit function must
            // be assigned before stateComponent is first read.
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
                creditAgreementState(),
                instance.userLoginObserver,
                GiftcardReceivedObserverComponentFactory() as GiftcardReceivedObserverComponentInterface)
        }
    }

    private object ParkingTransactionsComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            ParkingTransactionsComponent(instance.parkingSessions)
        }
    }

    private object FeatureFlagComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Read once, when the feature flags are first built. A later value in the build config
            // does not change this component.
            val featureFlagsEnabled = AppState.buildTypeConfig.featureFlagsEnabled()
            FeatureFlagComponent(instance.apiClient, featureFlagsEnabled,
                velteTecCache.value as RemoteConfigFeatureAvailabilityComponentProtocol)
        }
    }

    private object FindStationComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Casts supportCache.value. A value that is not a StationSortComponentInterface throws
            // ClassCastException and leaves promotionCache unset.
            FindStationComponent(supportCache.value as StationSortComponentInterface, instance.appConfigurationModule)
        }
    }

    private object VelteTecSubscriptionsComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Its request gets a WrapperFactory wrapper built with the flag false and a new
            // DeviceIdComponent.
            VelteTecSubscriptionsComponent(VelteTecSubscriptionRequestComponent(WrapperFactory.createWrapper(instance, false),
                instance.createApiClient()), instance.stationsCache, CacheKeyProvider(), instance.userLoginObserver)
        }
    }

    private object GiftcardReceivedObserverComponentFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // A new observer on every call. Only StateComponentFactory calls it.
            GiftcardReceivedObserverComponent(instance.registeredPaymentMethod)
        }
    }

    private object PaymentCardPullContextHandlerFactory : Callback2<Any?> {
        override operator fun invoke(): Any? = run {
            // Captures the mModelFeature tree held at first read; a later assignment of that field
            // does not reach this handler.
            PaymentCardPullContextHandler(instance.mModelFeature)
        }
    }
}
