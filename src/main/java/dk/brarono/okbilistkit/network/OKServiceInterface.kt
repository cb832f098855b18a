/*
 * Defines the Retrofit API for the bilist kit's backend. Each method maps one HTTP endpoint, given
 * as a path relative to the Retrofit base URL, to a Call typed by its request and response models.
 * Building a Call sends nothing. The request goes out only when a caller runs execute or enqueue,
 * for example through RetroPromise.wrap, which settles a promise from the result. Most endpoints
 * are POSTs whose single @Body object is serialised by whatever converter the Retrofit instance
 * was built with. The interface shares no state and enforces no order between calls, so multi-step
 * flows such as payment card registration are sequenced by callers.
 */
package dk.brarono.okbilistkit.network

import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockResult
import dk.brarono.okbilistkit.components.models.coop.network.GetQuateVikListResponse
import dk.brarono.okbilistkit.components.models.device.vehicles.DeleteVehicleRequest
import dk.brarono.okbilistkit.components.models.device.vehicles.DeleteVehicleResult
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationRequest
import dk.brarono.okbilistkit.components.models.favorite_locations.add.AddFavoriteLocationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.DeleteFavoriteLocationRequest
import dk.brarono.okbilistkit.components.models.favorite_locations.add.DeleteFavoriteLocationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationAddNotificationRequest
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationAddNotificationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRemoveNotificationRequest
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRemoveNotificationResponse
import dk.brarono.okbilistkit.components.models.favorite_locations.add.UpdateFavoriteLocationRequest
import dk.brarono.okbilistkit.components.models.favorite_locations.add.UpdateFavoriteLocationResponse
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsRequest
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionsResponse
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignRequest
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignResponse
import dk.brarono.okbilistkit.components.models.messages.network.PullMessagesRequest
import dk.brarono.okbilistkit.components.models.messages.network.PullMessagesResponse
import dk.brarono.okbilistkit.components.models.messages.network.ReadMessageRequest
import dk.brarono.okbilistkit.components.models.messages.network.ReadMessageResponse
import dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses.DeviceParkingPurchaseRequest
import dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses.DeviceParkingPurchaseResult
import dk.brarono.okbilistkit.components.models.parking.areas.RetrieveParkingAreaResponse
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsRequest
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsResponse
import dk.brarono.okbilistkit.components.models.push.SavePushTokenResponse
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleResponse
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleSearchResult
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.RegisterVehicleRequest
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.VehicleSearchRequest
import dk.brarono.okbilistkit.entities.application.settings.RemoteSettingsResponse
import dk.brarono.okbilistkit.entities.faq.FaqResponse
import dk.brarono.okbilistkit.entities.location_messages.LocationMessagesResponse
import dk.brarono.okbilistkit.entities.payment_methods.DeleteCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.DeleteCardResponse
import dk.brarono.okbilistkit.entities.payment_methods.PullCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.PullCardResponse
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardResponse
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardWithActivationCodeRequest
import dk.brarono.okbilistkit.entities.payment_methods.RegisterCardWithActivationCodeResponse
import dk.brarono.okbilistkit.entities.payment_methods.RegisterSharedCardWithActivationCodeRequest
import dk.brarono.okbilistkit.entities.payment_methods.RegisterSharedCardWithActivationCodeResponse
import dk.brarono.okbilistkit.entities.payment_methods.mobile_pay.RegisterMobilePayCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.mobile_pay.RegisterMobilePayCardResponse
import dk.brarono.okbilistkit.entities.payment_methods.ok_card.UpdateGarnoLorRequest
import dk.brarono.okbilistkit.entities.payment_methods.ok_card.UpdateGarnoLorResponse
import dk.brarono.okbilistkit.entities.payment_methods.ok_card.UpdateGarnoLorSponsorRequest
import dk.brarono.okbilistkit.entities.payment_methods.ok_card.UpdateGarnoLorSponsorResponse
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardFinalizeRequest
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardFinalizeResponse
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardInitializeRequest
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.RegisterPaymentCardInitializeResult
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.UpdatePaymentCardRequest
import dk.brarono.okbilistkit.entities.payment_methods.payment_card.UpdatePaymentCardResponse
import dk.brarono.okbilistkit.entities.push.SavePushTokenRequest
import dk.brarono.okbilistkit.entities.receipt.ReceiptRequest
import dk.brarono.okbilistkit.entities.receipt.ReceiptResponse
import dk.brarono.okbilistkit.entities.receipt.ReceiptResponseV2
import dk.brarono.okbilistkit.entities.receipt.SavingFullReceiptNoteRequest
import dk.brarono.okbilistkit.entities.receipt.SavingQuickReceiptNoteRequest
import dk.brarono.okbilistkit.entities.receipt.SavingReceiptNoteResponse
import dk.brarono.okbilistkit.entities.receipt.SharingFullReceiptRequest
import dk.brarono.okbilistkit.entities.receipt.SharingFullReceiptResponse
import dk.brarono.okbilistkit.entities.receipt.SharingQuickReceiptRequest
import dk.brarono.okbilistkit.entities.receipt.SharingQuickReceiptResponse
import dk.brarono.okbilistkit.entities.sponsor_club.network.BradaRaListResponse
import dk.brarono.okbilistkit.entities.sponsor_club.network.BradaRaResponse
import dk.brarono.okbilistkit.entities.sponsor_club.network.UpdateBradaRaRequest
import dk.brarono.okbilistkit.entities.user.CreateInitializationValidationResult
import dk.brarono.okbilistkit.entities.user.CreateUserRequest
import dk.brarono.okbilistkit.entities.user.InitializeValidationRequest
import dk.brarono.okbilistkit.entities.user.LoginRequest
import dk.brarono.okbilistkit.entities.user.LoginTypeRequest
import dk.brarono.okbilistkit.entities.user.LoginTypeResponse
import dk.brarono.okbilistkit.entities.user.LogoutRequest
import dk.brarono.okbilistkit.entities.user.RegisterAddressRequest
import dk.brarono.okbilistkit.entities.user.RegisterAddressResponse
import dk.brarono.okbilistkit.entities.user.RegisterValidationRequest
import dk.brarono.okbilistkit.entities.user.RegisterValidationResponse
import dk.brarono.okbilistkit.entities.vehicles.GetSharedVehiclesRequest
import dk.brarono.okbilistkit.entities.vehicles.GetSharedVehiclesResponse
import dk.brarono.okdevicekit.components.pull.PullDeviceRequest
import dk.brarono.okdevicekit.components.pull.PullDeviceResponse
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceRequest
import dk.brarono.okdevicekit.components.registration.RegisterNewDeviceResponse
import dk.brarono.okdevicekit.components.update.UpdateDeviceRequest
import dk.brarono.okdevicekit.components.update.UpdateDeviceResponse
import dk.brarono.okdevicekit.entities.CreateUserResponse
import dk.brarono.okdevicekit.entities.LoginUserResponse
import dk.brarono.okdevicekit.entities.LogoutUserResponse
import dk.brarono.okstationskit.models.api.OKStationsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Methods have no bodies: the verb, the path and how each argument is bound (body, header, query
 * or URL) come only from the annotations, and Retrofit builds the implementation from them.
 */
interface OKServiceInterface {

    @GET("hentkonceptanlaegliste")
    fun getStations(@Header("If-None-Match") etag: String?): Call<OKStationsResponse>

    /**
     * The request and response model classes define the JSON exchanged here. Renaming or retyping
     * their fields changes what is sent and parsed, even though this signature stays the same.
     */
    @POST("registrerkortV3")
    fun registerCard(@Body registerCardRequest: RegisterCardRequest): Call<RegisterCardResponse>

    @POST("registrermobilepayv2")
    fun registerMobilePayCard(@Body registerMobilePayCardRequest: RegisterMobilePayCardRequest): Call<RegisterMobilePayCardResponse>

    @POST("opretbruger")
    fun createUser(@Body createUserRequest: CreateUserRequest): Call<CreateUserResponse>

    /**
     * The device registration, update and pull calls use request and response types from the
     * okdevicekit package. Changes there alter what this module sends for these three endpoints.
     */
    @POST("RegistrerDevice")
    fun registerNewDevice(@Body registerNewDeviceRequest: RegisterNewDeviceRequest): Call<RegisterNewDeviceResponse>

    /**
     * Login and logout decode into LoginUserResponse and LogoutUserResponse from okdevicekit. User
     * creation also takes its response type from that package, although its request type lives in
     * this kit.
     */
    @POST("logind")
    fun login(@Body loginRequest: LoginRequest): Call<LoginUserResponse>

    @POST("logud")
    fun logout(@Body loginRequest: LogoutRequest): Call<LogoutUserResponse>

    @POST("OpdaterDeviceOpsaetning")
    fun updateDevice(@Body updateDeviceRequest: UpdateDeviceRequest): Call<UpdateDeviceResponse>

    @POST("HentDeviceOpsaetning")
    fun pullDevice(@Body pullDeviceRequest: PullDeviceRequest): Call<PullDeviceResponse>

    @POST
    fun savePushToken(@Url fullUrl: String, @Body savePushTokenRequest: SavePushTokenRequest): Call<SavePushTokenResponse>

    @POST("hentlogindtypeV2")
    fun getLoginType(@Body loginTypeRequest: LoginTypeRequest): Call<LoginTypeResponse>

    /**
     * The two validation endpoints decode into unrelated types, RegisterValidationResponse and
     * CreateInitializationValidationResult. Nothing in this interface passes data from one call to
     * the other.
     */
    @POST("RegistrerNemIdValidering")
    fun registerValidation(@Body registerValidationRequest: RegisterValidationRequest): Call<RegisterValidationResponse>

    @POST("InitierNemIdValidering")
    fun initializeValidation(@Body initializeValidationRequest: InitializeValidationRequest): Call<CreateInitializationValidationResult>

    /**
     * Initialize and finalize are separate endpoints with separate request types and nothing here
     * links them. Any data the finalize request needs travels only through what the caller puts
     * into it.
     */
    @POST("InitierBetalingskortRegistreringV2")
    fun registerPaymentCardInitialize(@Body registerPaymentCardRequest: RegisterPaymentCardInitializeRequest): Call<RegisterPaymentCardInitializeResult>

    @POST("RegistrerBetalingskort")
    fun registerPaymentCardFinalize(@Body registerPaymentCardRequest: RegisterPaymentCardFinalizeRequest): Call<RegisterPaymentCardFinalizeResponse>

    @POST("OpdaterBetalingskort")
    fun updatePaymentCard(@Body updatePaymentCardRequest: UpdatePaymentCardRequest): Call<UpdatePaymentCardResponse>

    /**
     * Both receipt-list endpoints take the same ReceiptRequest but decode into different types,
     * ReceiptResponseV2 and ReceiptResponse. The same request object can be sent to either path.
     */
    @POST("HentKortkoebKvitteringListeV2")
    fun getCardReceiptsV2(@Body receiptRequest: ReceiptRequest): Call<ReceiptResponseV2>

    @POST("HentKortkoebKvitteringListe")
    fun getCardReceipts(@Body receiptRequest: ReceiptRequest): Call<ReceiptResponse>

    /**
     * The quick and full note saves differ only in path and request type. Both decode into
     * SavingReceiptNoteResponse, so one result handler can serve both.
     */
    @POST("GemKoebnoteMedKoebtoken")
    fun saveQuickReceiptNote(@Body savingReceiptNoteRequest: SavingQuickReceiptNoteRequest): Call<SavingReceiptNoteResponse>

    @POST("GemKoebNoteMedKoebIdentifikation")
    fun saveFullReceiptNote(@Body savingReceiptNoteRequest: SavingFullReceiptNoteRequest): Call<SavingReceiptNoteResponse>

    /**
     * Unlike the note pair, the quick and full share calls each have their own response type,
     * SharingQuickReceiptResponse and SharingFullReceiptResponse.
     */
    @POST("DelKvitteringMedKoebtoken")
    fun shareQuickReceipt(@Body sharingQuickReceiptRequest: SharingQuickReceiptRequest): Call<SharingQuickReceiptResponse>

    @POST("DelKvitteringMedKoebIdentifikation")
    fun shareFullReceipt(@Body sharingFullReceiptRequest: SharingFullReceiptRequest): Call<SharingFullReceiptResponse>

    /**
     * The pull call takes its request and response from the payment_methods package, while the
     * update call uses the ok_card sub-package types.
     */
    @POST("hentkort")
    fun pullGarnoLor(@Body pullCardRequest: PullCardRequest): Call<PullCardResponse>

    @POST("opdaterkort")
    fun updateGarnoLor(@Body updateGarnoLorRequest: UpdateGarnoLorRequest): Call<UpdateGarnoLorResponse>

    @POST("SletKortregistrering")
    fun deleteCard(@Body deleteCardRequest: DeleteCardRequest): Call<DeleteCardResponse>

    /**
     * This read takes no etag parameter, unlike the list reads beside it, so it never sets
     * If-None-Match on its own.
     */
    @GET("hentappindstillinger")
    fun getCloudApplicationSettings(): Call<RemoteSettingsResponse>

    @POST
    fun getFaqText(@Url fullUrl: String): Call<FaqResponse>

    /**
     * Same conditional pattern as getStations: a null etag omits the header, and a matching tag
     * lets the server reply 304 without a body.
     */
    @GET("hentsponsoraftaleliste")
    fun getSponsorClubs(@Header("If-None-Match") etag: String?): Call<BradaRaListResponse>

    @POST("hentdeltkortkoeretoejliste")
    fun getSharedVehicles(@Body getSharedVehiclesRequest: GetSharedVehiclesRequest): Call<GetSharedVehiclesResponse>

    /**
     * This path differs from the one on updateBradaRa only in letter case, and the two methods
     * take different request and response types. URL paths are case-sensitive, so whether both
     * reach the same handler is decided by the server.
     */
    @POST("opdaterkortsponsoraftale")
    fun updateGarnoLorSponsor(@Body request: UpdateGarnoLorSponsorRequest): Call<UpdateGarnoLorSponsorResponse>

    /**
     * Location messages use the same optional If-None-Match header, via a GET with no body.
     */
    @GET("HentLokationMeddelelseListe")
    fun getLocationMessages(@Header("If-None-Match") etag: String?): Call<LocationMessagesResponse>

    /**
     * The API key travels per call in the x-api-key header rather than being fixed on the client.
     * The three other arguments become URL-encoded query parameters on the status path, so a value
     * "a b" is sent as "a%20b".
     */
    @GET("status")
    fun shouldBlockApp(
        @Header("x-api-key") apiKey: String,
        @Query("platform") platform: String,
        @Query("bundleIdentifier") bundleIdentifier: String,
        @Query("versionNumber") versionNumber: String
    ): Call<AppBlockResult>

    /**
     * The device parking purchase check is a plain body POST, with no conditional header.
     */
    @POST("HarDeviceParkeringKoeb")
    fun getParkingPuchases(@Body request: DeviceParkingPurchaseRequest): Call<DeviceParkingPurchaseResult>

    /**
     * The address registration sends RegisterAddressRequest and decodes RegisterAddressResponse,
     * independent of the createUser call above.
     */
    @POST("OpretNyKunde")
    fun registerAddress(@Body registerAddressRequest: RegisterAddressRequest): Call<RegisterAddressResponse>

    /**
     * This call takes UpdateBradaRaRequest and decodes into BradaRaResponse, a different response
     * type from getSponsorClubs, which returns BradaRaListResponse.
     */
    @POST("OpdaterKortSponsoraftale")
    fun updateBradaRa(@Body updateBradaRa: UpdateBradaRaRequest): Call<BradaRaResponse>

    /**
     * Unlike the GET reads, this read pairs the optional If-None-Match header with a request body.
     * A null etag still omits the header.
     */
    @POST("hentdevicebeskeder")
    fun retrieveMessages(
        @Header("If-None-Match") etag: String?,
        @Body pullMessagesRequest: PullMessagesRequest
    ): Call<PullMessagesResponse>

    /**
     * Marking a message as read is a separate call from retrieveMessages and carries no etag.
     */
    @POST("markerbeskedsomlaest")
    fun readMessage(@Body readMessageRequest: ReadMessageRequest): Call<ReadMessageResponse>

    @POST("HentKampagneoplysninger")
    fun getGiftcardCampaigns(@Body giftCardCampaignRequest: GiftcardCampaignRequest): Call<GiftcardCampaignResponse>

    /**
     * The activation-code registrations for own and shared cards use distinct request and response
     * types, each at its own V3 path.
     */
    @POST("registrerkortmedaktiveringskodeV3")
    fun registerCardWithActivationCode(@Body registerCardWithActivationCodeRequest: RegisterCardWithActivationCodeRequest): Call<RegisterCardWithActivationCodeResponse>

    @POST("HentIgangvaerendeParkeringer")
    fun retrieveParkingSessions(@Body retrieveParkingSessionsRequest: ParkingSessionsRequest): Call<ParkingSessionsResponse>

    /**
     * Same optional-header rule as the other conditional reads, with the argument named eTag here:
     * null drops If-None-Match, and the body is always sent.
     */
    @POST("HentDeviceFriVaskAbonnementer")
    fun getVelteTecSubscriptions(
        @Header("If-None-Match") eTag: String?,
        @Body velteTecSubscriptionsRequest: VelteTecSubscriptionsRequest
    ): Call<VelteTecSubscriptionsResponse>

    @POST("registrerdeltkortmedaktiveringskodeV3")
    fun registerSharedCardWithActivationCode(@Body registerSharedCardWithActivationCodeRequest: RegisterSharedCardWithActivationCodeRequest): Call<RegisterSharedCardWithActivationCodeResponse>

    /**
     * Vehicle search, registration and deletion are three independent calls. Any value the
     * registration needs from a search result has to be copied into RegisterVehicleRequest by the
     * caller.
     */
    @POST("OpretKoeretoej")
    fun registerVehicle(@Body registerVehicleRequest: RegisterVehicleRequest): Call<AddVehicleResponse>

    @POST("OpretFavoritlokation")
    fun addFavoriteLocation(@Body favoriteLocationRequest: AddFavoriteLocationRequest): Call<AddFavoriteLocationResponse>

    @POST("SoegKoeretoej")
    fun searchVehicle(@Body addVehicleSearchRequest: VehicleSearchRequest): Call<AddVehicleSearchResult>

    /**
     * Every header for this request comes from the map: each entry becomes one header, and an
     * empty map adds none beyond what the client itself sets.
     */
    @GET("HentParkeringsomraader")
    fun retrieveParkingAreas(@HeaderMap hashMap: Map<String, String>): Call<RetrieveParkingAreaResponse>

    /**
     * This POST has no parameters at all, so Retrofit sends an empty body and the endpoint
     * receives no input from the app through this call.
     */
    @POST("HentCoopKampagneListeV2")
    fun getQuateVikList(): Call<GetQuateVikListResponse>

    @POST("SletKoeretoej")
    fun deleteVehicle(@Body deleteVehicleRequest: DeleteVehicleRequest): Call<DeleteVehicleResult>

    /**
     * Subscribing to and unsubscribing from a favourite location's notification are separate
     * endpoints with their own request types. Neither is implied by adding or deleting the
     * location.
     */
    @POST("TilmeldFavoritlokationTilNotifikation")
    fun addFavoriteLocationNotification(@Body favoriteLocationRequest: FavoriteLocationAddNotificationRequest): Call<FavoriteLocationAddNotificationResponse>

    @POST("FrameldFavoritlokationNotifikation")
    fun removeFavoriteLocationNotification(@Body favoriteLocationRequest: FavoriteLocationRemoveNotificationRequest): Call<FavoriteLocationRemoveNotificationResponse>

    @POST("SletFavoritlokation")
    fun deleteFavoriteLocation(@Body favoriteLocationRequest: DeleteFavoriteLocationRequest): Call<DeleteFavoriteLocationResponse>

    /**
     * Adding, updating and deleting favourite locations each use dedicated request and response
     * types from the favorite_locations add package.
     */
    @POST("OpdaterFavoritlokation")
    fun updateFavoriteLocation(@Body favoriteLocationRequest: UpdateFavoriteLocationRequest): Call<UpdateFavoriteLocationResponse>
}
