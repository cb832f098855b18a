/*
 * Creates configured Retrofit clients. generateServiceCreator returns a creator whose create
 * builds an OkWrapper over OKServiceInterface, and generateEVService builds an EVEndpointWrapper;
 * both go through the private retrofit builder. The factory keeps shared mutable state: the HMAC
 * generator that is passed to clients built afterwards, and the list of error handlers from
 * blockable clients, which setBlockShowingNetworkErrors updates under one lock. So
 * setHMACGenerator has to run before the clients that need signing are created, while the error
 * block can be switched at any time.
 */
package dk.brarono.okbilistkit.network

import app.bootstrap.AppState
import app.bootstrap.AppTypeProvider
import app.device.AppIdentityProvider
import app.errorhandling.ErrorHandler
import com.google.gson.GsonBuilder
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpoint
import dk.brarono.okbilistkit.components.models.ev_charging.network.EVEndpointWrapper
import dk.brarono.okbilistkit.network.emulator.RequestEmulatorComponent
import dk.brarono.okbilistkit.okapi.auth.HMACGeneratorComponentInterface
import dk.brarono.okbilistkit.okapi.auth.OKAuthType
import dk.brarono.okbilistkit.okapi.auth.OKLegacyHMACGenerator
import dk.brarono.okbilistkit.serialization.PaymentExtraDeserializer
import dk.brarono.okbilistkit.serialization.ReceiptDeserializer
import dk.brarono.okbilistkit.serialization.RegisterVehicleRequestSerializer
import dk.brarono.okbilistkit.entities.receipt.ReceiptProtocol
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.RegisterVehicleRequest
import dk.brarono.parkingkit.entities.ParkingPaymentExtra
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.TlsVersion
import retrofit2.Retrofit

/**
 * Builds the clients of the OK API (OkWrapper) and of the EV endpoint, each with the app's
 * interceptors: app identification, signing, error handling, then the recorder and the request
 * emulator, which may answer before the network.
 */
class ServiceFactory(
    private val errorHandler: ErrorHandler,
    defaultAppConfigurationComponent: AppTypeProvider,
    defaultAppIdentificationComponent: AppIdentityProvider,
    private val networkInterceptors: List<Interceptor>,
    private val sirCharlesInterceptor: SirCharlesInterceptor?,
    private val requestEmulatorComponent: RequestEmulatorComponent?
) : ServiceSupplier<OkWrapper.OkWrapperCreator, ServiceFactory.ServiceConfiguration> {

    /**
     * Null until setHMACGenerator is called; retrofit passes the current value to each new
     * HmacGeneratorInterceptor.
     */
    private var generatorComponent: HMACGeneratorComponentInterface? = null
    /**
     * Grows by one handler for each blockable client and is never shrunk in this class; the list
     * also serves as the lock for blockShowingNetworkErrors.
     */
    private val blockableRequestErrorHandlers = mutableListOf<RequestErrorHandler>()
    /**
     * The start value for each new blockable handler, so a client that is built while blocking is
     * on starts out blocked.
     */
    private var blockShowingNetworkErrors = false

    /**
     * Captured whole by generateServiceCreator's creator. requiresLegacyHMAC reaches requests only
     * through auth, because retrofit takes no such parameter.
     */
    class ServiceConfiguration(
        val appConfigurationComponent: AppTypeProvider,
        val appIdentificationComponent: AppIdentityProvider,
        val converterFactoryType: ConverterFactoryType,
        val baseUrl: String,
        val auth: OKAuthType,
        val includesBodyForHMAC: Boolean,
        val requiresLegacyHMAC: Boolean) {
        // Defaults: Gson converter, base URL from the build config, legacy auth, and both HMAC
        // flags false.
        constructor(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider) :
                this(appConfigurationComponent, appIdentificationComponent, ConverterFactoryType.gson, AppState.buildTypeConfig.apiConfig.baseUrl, OKAuthType.legacy, false, false)

        /**
         * Keeps the defaults of the two-argument form but takes the auth type, for example to use
         * HMAC signing with the Gson converter.
         */
        constructor(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider, auth: OKAuthType) :
                this(appConfigurationComponent, appIdentificationComponent, ConverterFactoryType.gson, AppState.buildTypeConfig.apiConfig.baseUrl, auth, false, false)

        /**
         * Derives auth from the flag: defaultKotlinxService passes false and true, which gives
         * OKAuthType.hmac(true) with includesBodyForHMAC false.
         */
        constructor(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider, converterFactoryType: ConverterFactoryType, baseUrl: String, includesBodyForHMAC: Boolean, requiresLegacyHMAC: Boolean) :
                this(appConfigurationComponent, appIdentificationComponent, converterFactoryType, baseUrl, OKAuthType.hmac(requiresLegacyHMAC), includesBodyForHMAC, requiresLegacyHMAC)
    }

    /**
     * Gson, the build's base URL and legacy signing. The base URL is read on first use.
     */
    val defaultService: OkWrapper.OkWrapperCreator by lazy {
        // Because it is lazy, every access returns the same creator, while each create call on it
        // still builds a new client.
        generateServiceCreator(ServiceConfiguration(defaultAppConfigurationComponent, defaultAppIdentificationComponent))
    }

    /**
     * kotlinx.serialization, the build's base URL and HMAC headers together with the legacy field.
     */
    val defaultKotlinxService: OkWrapper.OkWrapperCreator by lazy {
        // AppState's base URL is also read on first access here, so later changes to it do not
        // reach this creator.
        generateServiceCreator(ServiceConfiguration(defaultAppConfigurationComponent, defaultAppIdentificationComponent,
            ConverterFactoryType.kotlinx, AppState.buildTypeConfig.apiConfig.baseUrl, false, true))
    }

    /**
     * The generator that signs requests with HMAC headers; clients made before it is set send
     * those requests unsigned.
     */
    fun setHMACGenerator(generatorComponent: HMACGeneratorComponentInterface?) {
        // Unlike the error block, this field is set without a lock.
        this.generatorComponent = generatorComponent
    }

    /**
     * While true, the network errors of blockable clients are marked handled without being shown.
     */
    fun setBlockShowingNetworkErrors(block: Boolean) {
        // Uses the same lock as retrofit, so a handler added at the same time either reads the new
        // value there or is updated by this loop.
        synchronized(blockableRequestErrorHandlers) {
            blockShowingNetworkErrors = block
            blockableRequestErrorHandlers.forEach { it.blockShowingNetworkErrors = block }
        }
    }

    /**
     * The returned creator holds serviceConfiguration; each create call builds a fresh Retrofit
     * client, OkHttp client and error handlers.
     */
    override fun generateServiceCreator(serviceConfiguration: ServiceConfiguration): OkWrapper.OkWrapperCreator {
        return object : OkWrapper.OkWrapperCreator {
            override fun create(handleNetworkErrors: Boolean, blockable: Boolean): OkWrapper {
                val retrofit = retrofit(serviceConfiguration.appConfigurationComponent, serviceConfiguration.appIdentificationComponent,
                    handleNetworkErrors, blockable, serviceConfiguration.converterFactoryType, serviceConfiguration.baseUrl,
                    serviceConfiguration.auth, serviceConfiguration.includesBodyForHMAC)
                return OkWrapper(retrofit.create(OKServiceInterface::class.java))
            }
        }
    }

    /**
     * Sets up the client the same way as for OkWrapper but over EVEndpoint, with each setting
     * passed directly instead of through a ServiceConfiguration.
     */
    fun generateEVService(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider,
                          handleNetworkErrors: Boolean, blockable: Boolean, converterFactoryType: ConverterFactoryType,
                          baseUrl: String, auth: OKAuthType, includesBodyForHMAC: Boolean): EVEndpointWrapper {
        val retrofit = retrofit(appConfigurationComponent, appIdentificationComponent, handleNetworkErrors, blockable,
            converterFactoryType, baseUrl, auth, includesBodyForHMAC)
        return EVEndpointWrapper(retrofit.create(EVEndpoint::class.java))
    }

    private fun retrofit(appConfigurationComponent: AppTypeProvider, appIdentificationComponent: AppIdentityProvider,
                         handleNetworkErrors: Boolean, blockable: Boolean, converterFactoryType: ConverterFactoryType,
                         baseUrl: String, auth: OKAuthType, includesBodyForHMAC: Boolean): Retrofit {
        // Built for every client; getConverterFactory uses it only for ConverterFactoryType.gson,
        // so these adapters do not apply to kotlinx clients.
        val gson = GsonBuilder()
            .setLenient()
            .registerTypeAdapter(ParkingPaymentExtra::class.java, PaymentExtraDeserializer())
            .registerTypeAdapter(ReceiptProtocol::class.java, ReceiptDeserializer())
            .registerTypeAdapter(RegisterVehicleRequest::class.java, RegisterVehicleRequestSerializer())
            .create()

        // One handler per client, shared with the ErrorHandlerInterceptor below; this is how
        // setBlockShowingNetworkErrors reaches this client's requests.
        val requestErrorHandler = RequestErrorHandler(errorHandler, handleNetworkErrors)
        if (blockable) {
            synchronized(blockableRequestErrorHandlers) {
                requestErrorHandler.blockShowingNetworkErrors = blockShowingNetworkErrors
                blockableRequestErrorHandlers.add(requestErrorHandler)
            }
        }

        // Only TLS 1.2 is offered, with the cipher suites of MODERN_TLS.
        val tls12Spec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build()
        // Application interceptors run in the order they are added, so the signer sees the
        // identification headers, and the error handler sees the results of every later step.
        val okHttpBuilder = OkHttpClient.Builder()
            .addInterceptor(AppIdentificationInterceptor(appConfigurationComponent))
            .addInterceptor(HmacGeneratorInterceptor(auth, OKLegacyHMACGenerator(appIdentificationComponent), generatorComponent, includesBodyForHMAC))
            .addInterceptor(ErrorHandlerInterceptor(ApiErrorHandler(errorHandler, handleNetworkErrors), requestErrorHandler))
        sirCharlesInterceptor?.let { okHttpBuilder.addInterceptor(it) }
        // Added last among the application interceptors, so an emulated answer still passes back
        // through error handling; if the emulator answers without proceeding, no network
        // interceptor runs.
        requestEmulatorComponent?.let { okHttpBuilder.addInterceptor(it) }
        okHttpBuilder
            .connectionSpecs(listOf(tls12Spec))
            .readTimeout(67, TimeUnit.SECONDS)
        Tls12SocketFactory.enableTls12(okHttpBuilder)
        // Network interceptors see each request as it is sent over the wire, after all the
        // application interceptors above.
        networkInterceptors.forEach { okHttpBuilder.addNetworkInterceptor(it) }

        // Retrofit callbacks run on the executor from ComponentKit.createBackgroundExecutor
        // instead of Retrofit's default on Android, which is the main thread.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(getConverterFactory(converterFactoryType, gson))
            .callbackExecutor(ComponentKit.createBackgroundExecutor())
            .client(okHttpBuilder.build())
            .build()
    }
}
