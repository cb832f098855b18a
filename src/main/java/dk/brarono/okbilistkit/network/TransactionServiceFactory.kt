/*
 * Supplies creators that build the Retrofit transaction API client on demand. A
 * ServiceConfiguration holds the identity providers and the auth type, and generateServiceCreator
 * captures it in a creator. Each time that creator's create is called, a new Gson instance, OkHttp
 * client and Retrofit service are built and wrapped in TransactionServiceWrapper. The caller
 * chooses per call whether network errors are handled. Only the providers and the auth type are
 * read from the configuration; the Retrofit base URL comes from AppState.
 */
package dk.brarono.okbilistkit.network

import app.errorhandling.ErrorHandler

import com.google.gson.GsonBuilder

import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorComponent
import dk.brarono.okbilistkit.okapi.auth.HMACGeneratorComponentInterface
import dk.brarono.okbilistkit.okapi.auth.OKAuthType
import dk.brarono.okbilistkit.okapi.auth.OKLegacyHMACGenerator
import dk.brarono.okbilistkit.serialization.PaymentExtraDeserializer
import dk.brarono.parkingkit.entities.ParkingPaymentExtra

import java.util.Arrays
import java.util.concurrent.TimeUnit

import app.bootstrap.AppState
import app.bootstrap.AppTypeProvider

import app.device.AppIdentityProvider

import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.HTTP.APIDictionaryComponentInterface
import torsaria.HTTP.service.TorsaRiaServiceInterface
import torsaria.flowcomponents.station.wash.http.StartWashMobilePayRequest
import torsaria.flowcomponents.station.wash.http.StartWashGarnoLorRequestV4
import torsaria.flowcomponents.station.wash.http.StartWashOKGiftCardRequestV4
import torsaria.flowcomponents.station.wash.http.StartWashPaymentCardRequest
import torsaria.flowcomponents.station.wash.http.StartWashRequestV2Serializer
import torsaria.flowcomponents.station.wash.http.StartWashRequestV4Serializer

class TransactionServiceFactory(
    private val errorHandler: ErrorHandler,
    defaultAppConfigurationComponent: AppTypeProvider,
    defaultAppIdentificationComponent: AppIdentityProvider,
    private val networkInterceptors: List<Interceptor>,
    private val sirCharlesInterceptor: SirCharlesInterceptor?,
    private val requestEmulatorComponent: RequestEmulatorComponent?,
    private val generatorComponent: HMACGeneratorComponentInterface?
) : ServiceSupplier<APIDictionaryComponentCreatorInterface, TransactionServiceFactory.ServiceConfiguration> {

    private lateinit var interceptors: List<Interceptor>

    /**
     * Declared inner, so it can only be created through a factory instance.
     */
    inner class ServiceConfiguration(
        val appConfigurationComponent: AppTypeProvider,
        val appIdentificationComponent: AppIdentityProvider,
        val converterFactoryType: ConverterFactoryType,
        val baseUrl: String,
        val auth: OKAuthType,
        val includesBodyForHMAC: Boolean,
        val requiresLegacyHMAC: Boolean) {
        // Defaults: Gson converter, base URL from AppState, legacy auth, no body in the HMAC, and
        // no legacy HMAC.
        constructor(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider) :
                this(appConfigurationComponent, appIdentificationComponent, ConverterFactoryType.gson, AppState.buildTypeConfig.apiConfig.baseUrl, OKAuthType.legacy, false, false)

        // Same defaults as above, but the caller picks the auth type.
        constructor(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider, auth: OKAuthType) :
                this(appConfigurationComponent, appIdentificationComponent, ConverterFactoryType.gson, AppState.buildTypeConfig.apiConfig.baseUrl, auth, false, false)

        // The auth type is derived through OKAuthType.hmac(requiresLegacyHMAC), so this
        // constructor always yields HMAC auth.
        constructor(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider, converterFactoryType: ConverterFactoryType, baseUrl: String, includesBodyForHMAC: Boolean, requiresLegacyHMAC: Boolean) :
                this(appConfigurationComponent, appIdentificationComponent, converterFactoryType, baseUrl, OKAuthType.hmac(requiresLegacyHMAC), includesBodyForHMAC, requiresLegacyHMAC)
    }


    /**
     * Runs during construction. It is safe there because generateServiceCreator only captures the
     * configuration; no client exists until create is called.
     */
    val defaultServiceCreator: APIDictionaryComponentCreatorInterface = generateServiceCreator(ServiceConfiguration(defaultAppConfigurationComponent, defaultAppIdentificationComponent))

    /**
     * Every create call builds a fresh client, so two calls with different handleNetworkErrors
     * values get independent error-handling interceptors.
     */
    override fun generateServiceCreator(serviceConfiguration: ServiceConfiguration): APIDictionaryComponentCreatorInterface {
        return object : APIDictionaryComponentCreatorInterface {
            override fun create(handleNetworkErrors: Boolean): APIDictionaryComponentInterface {
                return generateService(serviceConfiguration.appConfigurationComponent, serviceConfiguration.appIdentificationComponent, handleNetworkErrors, serviceConfiguration.auth)
            }
        }
    }

    private fun generateService(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider, handleNetworkErrors: Boolean, auth: OKAuthType): APIDictionaryComponentInterface {
        // A lenient Gson with custom adapters. Both V4 wash request types share the V4 serializer,
        // and both the MobilePay and payment-card wash requests share the V2 serializer.
        val gson = GsonBuilder()
                .setLenient()
                .registerTypeAdapter(ParkingPaymentExtra::class.java, PaymentExtraDeserializer())
                .registerTypeAdapter(StartWashGarnoLorRequestV4::class.java, StartWashRequestV4Serializer())
                .registerTypeAdapter(StartWashOKGiftCardRequestV4::class.java, StartWashRequestV4Serializer())
                .registerTypeAdapter(StartWashMobilePayRequest::class.java, StartWashRequestV2Serializer())
                .registerTypeAdapter(StartWashPaymentCardRequest::class.java, StartWashRequestV2Serializer())
                .create()

        // Define the security level of the connection to TLS 1.2 only
        val spec = ConnectionSpec.MODERN_TLS
        // Keeps the MODERN_TLS cipher suites but narrows the allowed protocol versions to TLS 1.2
        // alone.
        val tls12Spec: ConnectionSpec =
            ConnectionSpec.Builder(spec).tlsVersions(TlsVersion.TLS_1_2).build()

        // Application interceptors run in the order they are added: app identification, HMAC,
        // error handling, then the optional Charles and emulator interceptors. Each one sees the
        // request as changed by those before it, and the response in reverse order.
        val okHttpBuilder =
                OkHttpClient.Builder()
                    .addInterceptor(AppIdentificationInterceptor(appConfigurationComponent))
                    .addInterceptor(HmacGeneratorInterceptor(auth, OKLegacyHMACGenerator(appIdentificationComponent), generatorComponent, false))
                    .addInterceptor(ErrorHandlerInterceptor(ApiErrorHandler(errorHandler, handleNetworkErrors), RequestErrorHandler(errorHandler, handleNetworkErrors)))
                    .apply { sirCharlesInterceptor?.let { addInterceptor(it) } }
                    .apply { requestEmulatorComponent?.let { addInterceptor(it) } }
                    .connectionSpecs(Arrays.asList(tls12Spec))
                    .readTimeout(67, TimeUnit.SECONDS)

        // Applied to the builder before build, so its changes take effect in the client built
        // below.
        Tls12SocketFactory.enableTls12(okHttpBuilder)

        // Network interceptors run after all application interceptors and see each request
        // actually sent on the network.
        networkInterceptors.forEach {
            okHttpBuilder.addNetworkInterceptor(it)
        }

        // validateEagerly(false) defers checking the service interface's methods until each is
        // first used. Asynchronous callbacks are delivered on ComponentKit's background executor.
        val retrofit = Retrofit.Builder()
                .baseUrl(AppState.buildTypeConfig.apiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .callbackExecutor(ComponentKit.createBackgroundExecutor())
                .client(okHttpBuilder.build())
                .validateEagerly(false)
                .build()
                .create(TorsaRiaServiceInterface::class.java)

        return TransactionServiceWrapper(retrofit)
    }
}
