/*
 * Implements many narrow request protocols over one Retrofit service, OKServiceInterface, so each
 * feature can depend on a small interface while all of them share the one client that
 * ServiceFactory configured. Every method takes the caller's request, calls the matching service
 * method and returns that call wrapped as a promise. Apart from the injected service the class
 * holds no state, so its methods can be called in any order. A few methods rename or reshape on
 * the way, for example by turning an etag into a header map or by adding the app-block key and
 * platform. OkWrapperCreator is how callers get instances with a chosen error-display policy.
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
import app.bootstrap.AppState
import dk.brarono.okbilistkit.components.models.application.RemoteSettingsRequestComponent
import dk.brarono.okbilistkit.components.models.application.deprecation.AppBlockRequestComponent
import dk.brarono.okbilistkit.components.models.device.pull.PullDevice
import dk.brarono.okbilistkit.components.models.device.pull.RegisterDevice
import dk.brarono.okbilistkit.components.models.device.pull.UpdateDevice
import dk.brarono.okbilistkit.components.models.device.vehicles.EditVehicleRequestComponent
import dk.brarono.okbilistkit.components.models.faq.FaqComponent
import dk.brarono.okbilistkit.components.models.favorite_locations.add.FavoriteLocationRequestComponent
import dk.brarono.okbilistkit.components.models.free_wash.VelteTecSubscriptionRequestComponent
import dk.brarono.okbilistkit.components.models.giftcard_campaigns.GiftcardCampaignRequestInterface
import dk.brarono.okbilistkit.components.models.location_messages.messages.LocationMessagesRequestComponent
import dk.brarono.okbilistkit.components.models.messages.MessagesRequestComponent
import dk.brarono.okbilistkit.components.models.messages.network.parking_onboarding.responses.GetParkingPuchases
import dk.brarono.okbilistkit.components.models.parking.ReceiptNoteRequestComponent
import dk.brarono.okbilistkit.components.models.parking.areas.ParkingAreaRequestComponent
import dk.brarono.okbilistkit.components.models.parking.sessions.ParkingSessionsRequestComponent
import dk.brarono.okbilistkit.components.models.payment.payment_card.PaymentCardRequestComponent
import dk.brarono.okbilistkit.components.models.push.PushTokenRequestComponent
import dk.brarono.okbilistkit.components.models.receipts.ReceiptListComponentApi
import dk.brarono.okbilistkit.components.models.receipts.sharing.ReceiptShareRequestComponent
import dk.brarono.okbilistkit.components.models.station.OKStationsRequestComponent
import dk.brarono.okbilistkit.components.models.user.api.UserApiComponent
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleRequestComponent
import dk.brarono.okbilistkit.components.models.vehicles.add_vehicle.AddVehicleSearchRequestComponent
import dk.brarono.okbilistkit.components.models.coop.network.CoopCampaignsRequestComponent
import dk.brarono.okbilistkit.components.models.payment.mobilepay.MobilePayTokenRequestComponent
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorRegistrationRequestComponent
import dk.brarono.okbilistkit.components.models.payment.ok_card.GarnoLorUpdateRequestComponent
import dk.brarono.okbilistkit.network.RetroPromise.Companion.wrap
import dk.ok.android.findtank.business.R

/**
 * Adapts OKServiceInterface to the request components' protocols: each call builds a new Call
 * and hands it to RetroPromise.wrap, so it is sent at once and settles with the response or an
 * APIDictionaryComponentError.
 */
class OkWrapper(private val service: OKServiceInterface) :
    UserApiComponent.RegisterAddress,
    UserApiComponent.LoginUser,
    UserApiComponent.LogoutUser,
    UserApiComponent.CreateUser,
    UserApiComponent.GetLoginType,
    UserApiComponent.InitializeValidation,
    UserApiComponent.RegisterValidation,
    RegisterDevice,
    PullDevice,
    UpdateDevice,
    ReceiptNoteRequestComponent.SaveReceiptNote,
    ParkingSessionsRequestComponent.RetrieveParkingSessions,
    ParkingAreaRequestComponent.RetrieveParkingAreas,
    GiftcardCampaignRequestInterface,
    FavoriteLocationRequestComponent.FavoriteLocationServiceInterface,
    LocationMessagesRequestComponent.LocationMessages,
    PaymentCardRequestComponent.UpdatePaymentCard,
    PaymentCardRequestComponent.RegisterPaymentCard,
    OKStationsRequestComponent.GetStations,
    ReceiptListComponentApi.GetCardReceipts,
    ReceiptShareRequestComponent.ShareReceiptInterface,
    AppBlockRequestComponent.ShouldBlockApp,
    RemoteSettingsRequestComponent.GetCloudApplicationSettings,
    PushTokenRequestComponent.SavePushToken,
    GetParkingPuchases,
    MessagesRequestComponent.RetrieveMessages,
    MessagesRequestComponent.ReadMessage,
    VelteTecSubscriptionRequestComponent.WashSubscriptions,
    EditVehicleRequestComponent.EditVehicle,
    FaqComponent.GetFaq,
    AddVehicleRequestComponent.RegisterVehicle,
    AddVehicleSearchRequestComponent.SearchVehicle,
    SharedVehicleListComponent.GetSharedVehicles,
    CoopCampaignsRequestComponent.GetQuateVikList,
    GarnoLorRegistrationRequestComponent.RegisterCardWithActivationCode,
    GarnoLorRegistrationRequestComponent.RegisterCard,
    GarnoLorUpdateRequestComponent.UpdateGarnoLorSponsor,
    MobilePayTokenRequestComponent.RegisterMobilePayCard {

    /**
     * Makes an OkWrapper whose network errors are shown to the user (handleNetworkErrors) or not.
     * A blockable one stops showing them while ServiceFactory.setBlockShowingNetworkErrors(true).
     */
    interface OkWrapperCreator {
        /**
         * This is the shortcut for a non-blockable client: create(true) behaves like create(true,
         * false). Such a client keeps showing its errors even while
         * ServiceFactory.setBlockShowingNetworkErrors(true) is in force.
         */
        fun create(handleNetworkErrors: Boolean): OkWrapper = create(handleNetworkErrors, false)
        /**
         * The ServiceFactory implementation builds a new Retrofit and OkHttp client on every call,
         * and a blockable client also adds a handler to the factory's list. Holding on to the
         * returned OkWrapper avoids rebuilding a client for each request.
         */
        fun create(handleNetworkErrors: Boolean, blockable: Boolean): OkWrapper
    }

    // region user
    override fun registerAddress(registerAddressRequest: RegisterAddressRequest): RetroPromise<RegisterAddressResponse> = wrap(service.registerAddress(registerAddressRequest))
    // Forwards the request unchanged to service.login; nothing is validated or added here, so the
    // caller's LoginRequest is exactly what the converter serializes.
    override fun login(loginRequest: LoginRequest): RetroPromise<LoginUserResponse> = wrap(service.login(loginRequest))
    // Forwards to service.logout and settles with LogoutUserResponse; this method clears no local
    // data of its own.
    override fun logout(logoutRequest: LogoutRequest): RetroPromise<LogoutUserResponse> = wrap(service.logout(logoutRequest))
    // Named create to satisfy UserApiComponent.CreateUser, but it maps to service.createUser;
    // apart from the shared name it has nothing to do with OkWrapperCreator.create.
    override fun create(createUserRequest: CreateUserRequest): RetroPromise<CreateUserResponse> = wrap(service.createUser(createUserRequest))
    // The protocol calls this method loginType, while the service method is getLoginType; the
    // request is passed through as given.
    override fun loginType(loginTypeRequest: LoginTypeRequest): RetroPromise<LoginTypeResponse> = wrap(service.getLoginType(loginTypeRequest))
    // Forwards to service.initializeValidation; its promise type ends in Result
    // (CreateInitializationValidationResult), while most sibling methods return a type ending in
    // Response.
    override fun initializeValidation(initializeValidationRequest: InitializeValidationRequest): RetroPromise<CreateInitializationValidationResult> = wrap(service.initializeValidation(initializeValidationRequest))
    // Forwards to service.registerValidation with the caller's request as is and settles with
    // RegisterValidationResponse.
    override fun registerValidation(registerValidationRequest: RegisterValidationRequest): RetroPromise<RegisterValidationResponse> = wrap(service.registerValidation(registerValidationRequest))
    // endregion

    // region device
    override fun registerNewDevice(registerNewDeviceRequest: RegisterNewDeviceRequest): RetroPromise<RegisterNewDeviceResponse> = wrap(service.registerNewDevice(registerNewDeviceRequest))
    // PullDeviceRequest and PullDeviceResponse come from okdevicekit, so that module's device
    // calls reach the network through this pass-through to service.pullDevice.
    override fun pullDevice(pullDeviceRequest: PullDeviceRequest): RetroPromise<PullDeviceResponse> = wrap(service.pullDevice(pullDeviceRequest))
    // Forwards to service.updateDevice; like the other device calls, it relies on the client's
    // interceptors for identification and signing.
    override fun updateDevice(updateDeviceRequest: UpdateDeviceRequest): RetroPromise<UpdateDeviceResponse> = wrap(service.updateDevice(updateDeviceRequest))
    // This is not an override, so no protocol in the class's list declares deleteCard; callers
    // must hold an OkWrapper itself to use it.
    fun deleteCard(deleteCardRequest: DeleteCardRequest): RetroPromise<DeleteCardResponse> = wrap(service.deleteCard(deleteCardRequest))
    // The url is passed through to service.savePushToken together with the body, so the caller
    // picks the address that the token is saved to.
    override fun saveToken(url: String, tokenRequest: SavePushTokenRequest): RetroPromise<SavePushTokenResponse> = wrap(service.savePushToken(url, tokenRequest))
    // Takes no arguments and calls service.getQuateVikList with nothing, so anything that
    // identifies the app or device can only come from the client's interceptors.
    override fun getQuateVikList(): RetroPromise<GetQuateVikListResponse> = wrap(service.getQuateVikList())
    // Although it sits in the device region, this method implements
    // GarnoLorRegistrationRequestComponent.RegisterCard; it forwards to service.registerCard.
    override fun registerCard(request: RegisterCardRequest): RetroPromise<RegisterCardResponse> = wrap(service.registerCard(request))
    // Forwards the activation-code registration to service.registerCardWithActivationCode and
    // settles with RegisterCardWithActivationCodeResponse.
    override fun registerCardWithActivationCode(request: RegisterCardWithActivationCodeRequest): RetroPromise<RegisterCardWithActivationCodeResponse> = wrap(service.registerCardWithActivationCode(request))
    // Marked override like its neighbours, so one of the implemented protocols declares it; it
    // forwards to service.registerSharedCardWithActivationCode.
    override fun registerSharedCardWithActivationCode(request: RegisterSharedCardWithActivationCodeRequest): RetroPromise<RegisterSharedCardWithActivationCodeResponse> = wrap(service.registerSharedCardWithActivationCode(request))
    // Forwards the sponsor update to service.updateGarnoLorSponsor and settles with
    // UpdateGarnoLorSponsorResponse.
    override fun updateGarnoLorSponsor(request: UpdateGarnoLorSponsorRequest): RetroPromise<UpdateGarnoLorSponsorResponse> = wrap(service.updateGarnoLorSponsor(request))
    // Forwards to service.registerMobilePayCard with the caller's RegisterMobilePayCardRequest
    // unchanged.
    override fun registerMobilePayCard(request: RegisterMobilePayCardRequest): RetroPromise<RegisterMobilePayCardResponse> = wrap(service.registerMobilePayCard(request))
    // endregion

    // region receipts
    override fun saveFullReceiptNote(request: SavingFullReceiptNoteRequest): RetroPromise<SavingReceiptNoteResponse> = wrap(service.saveFullReceiptNote(request))
    // Quick and full notes share SavingReceiptNoteResponse, so callers can handle both results the
    // same way; this one goes to service.saveQuickReceiptNote.
    override fun saveQuickReceiptNote(request: SavingQuickReceiptNoteRequest): RetroPromise<SavingReceiptNoteResponse> = wrap(service.saveQuickReceiptNote(request))
    // Takes the same ReceiptRequest as getCardReceiptsV2 below, so one request object serves both
    // calls; this one settles with ReceiptResponse.
    override fun getCardReceipts(receiptRequest: ReceiptRequest): RetroPromise<ReceiptResponse> = wrap(service.getCardReceipts(receiptRequest))
    // Uses service.getCardReceiptsV2; only the response type, ReceiptResponseV2, differs from
    // getCardReceipts.
    override fun getCardReceiptsV2(receiptRequest: ReceiptRequest): RetroPromise<ReceiptResponseV2> = wrap(service.getCardReceiptsV2(receiptRequest))
    // Takes a SharingFullReceiptRequest and sends it to service.shareFullReceipt; the argument's
    // type, not the parameter name, decides which endpoint is used.
    override fun shareFullReceipt(sharingQuickReceiptRequest: SharingFullReceiptRequest): RetroPromise<SharingFullReceiptResponse> = wrap(service.shareFullReceipt(sharingQuickReceiptRequest))
    // The quick-receipt counterpart of the method above, sent to service.shareQuickReceipt.
    override fun shareQuickReceipt(sharingQuickReceiptRequest: SharingQuickReceiptRequest): RetroPromise<SharingQuickReceiptResponse> = wrap(service.shareQuickReceipt(sharingQuickReceiptRequest))
    // endregion

    // region parking
    override fun retrieveParkingSessions(request: ParkingSessionsRequest): RetroPromise<ParkingSessionsResponse> = wrap(service.retrieveParkingSessions(request))

    /**
     * The etag goes in If-None-Match; without one no header is sent and the whole list comes back.
     */
    override fun retrieveParkingAreas(etag: String?): RetroPromise<RetrieveParkingAreaResponse> =
        wrap(service.retrieveParkingAreas(if (etag != null) mapOf("If-None-Match" to etag) else emptyMap()))

    // Implements GetParkingPuchases: the protocol calls it hasPreviouslyParked, and the service
    // method is getParkingPuchases, which answers with a DeviceParkingPurchaseResult.
    override fun hasPreviouslyParked(request: DeviceParkingPurchaseRequest): RetroPromise<DeviceParkingPurchaseResult> = wrap(service.getParkingPuchases(request))
    // endregion

    // region payment methods
    override fun updatePaymentCard(updatePaymentCardRequest: UpdatePaymentCardRequest): RetroPromise<UpdatePaymentCardResponse> = wrap(service.updatePaymentCard(updatePaymentCardRequest))
    // Forwards to service.registerPaymentCardInitialize; its promise type is
    // RegisterPaymentCardInitializeResult rather than a type ending in Response.
    override fun registerPaymentCardInitialize(registerPaymentCardRequest: RegisterPaymentCardInitializeRequest): RetroPromise<RegisterPaymentCardInitializeResult> = wrap(service.registerPaymentCardInitialize(registerPaymentCardRequest))
    // Forwards the caller's RegisterPaymentCardFinalizeRequest to
    // service.registerPaymentCardFinalize without changes.
    override fun registerPaymentCardFinalize(registerPaymentCardRequest: RegisterPaymentCardFinalizeRequest): RetroPromise<RegisterPaymentCardFinalizeResponse> = wrap(service.registerPaymentCardFinalize(registerPaymentCardRequest))
    // GiftcardCampaignRequestInterface calls this method getCampaigns, while the service method is
    // getGiftcardCampaigns.
    override fun getCampaigns(giftcardCampaignRequest: GiftcardCampaignRequest): RetroPromise<GiftcardCampaignResponse> = wrap(service.getGiftcardCampaigns(giftcardCampaignRequest))
    // endregion

    // region favorite locations
    override fun addFavoriteLocation(registerFavoriteLocationRequest: AddFavoriteLocationRequest): RetroPromise<AddFavoriteLocationResponse> = wrap(service.addFavoriteLocation(registerFavoriteLocationRequest))
    // Forwards to service.addFavoriteLocationNotification; it is a separate call from
    // addFavoriteLocation above.
    override fun addFavoriteLocationNotification(favoriteLocationAddNotificationRequest: FavoriteLocationAddNotificationRequest): RetroPromise<FavoriteLocationAddNotificationResponse> = wrap(service.addFavoriteLocationNotification(favoriteLocationAddNotificationRequest))
    // Forwards to service.updateFavoriteLocation and settles with UpdateFavoriteLocationResponse.
    override fun updateFavoriteLocation(updateFavoriteLocationRequest: UpdateFavoriteLocationRequest): RetroPromise<UpdateFavoriteLocationResponse> = wrap(service.updateFavoriteLocation(updateFavoriteLocationRequest))
    // Forwards to service.deleteFavoriteLocation; it makes no call to remove a notification, which
    // is the separate method below.
    override fun deleteFavoriteLocation(deleteFavoriteLocationRequest: DeleteFavoriteLocationRequest): RetroPromise<DeleteFavoriteLocationResponse> = wrap(service.deleteFavoriteLocation(deleteFavoriteLocationRequest))
    // Forwards to service.removeFavoriteLocationNotification with the request unchanged.
    override fun removeFavoriteLocationNotification(favoriteLocationRemoveNotificationRequest: FavoriteLocationRemoveNotificationRequest): RetroPromise<FavoriteLocationRemoveNotificationResponse> = wrap(service.removeFavoriteLocationNotification(favoriteLocationRemoveNotificationRequest))
    // endregion

    // region stations, messages and settings
    override fun getStations(etag: String?): RetroPromise<OKStationsResponse> = wrap(service.getStations(etag))
    // As with getStations above, the nullable etag goes to the service method unchanged, unlike
    // retrieveParkingAreas, which turns it into a header map.
    override fun getLocationMessages(etag: String?): RetroPromise<LocationMessagesResponse> = wrap(service.getLocationMessages(etag))
    // The etag comes first and the request body second, in the same order in which
    // service.retrieveMessages takes them.
    override fun retrieve(eTag: String?, pullMessagesRequest: PullMessagesRequest): RetroPromise<PullMessagesResponse> = wrap(service.retrieveMessages(eTag, pullMessagesRequest))
    // The protocol calls this method read; it maps to service.readMessage.
    override fun read(readMessageRequest: ReadMessageRequest): RetroPromise<ReadMessageResponse> = wrap(service.readMessage(readMessageRequest))
    // Takes no arguments, so the settings request carries only what the client's interceptors add.
    override fun getCloudApplicationSettings(): RetroPromise<RemoteSettingsResponse> = wrap(service.getCloudApplicationSettings())
    // The url comes from the caller and goes straight to service.getFaqText, so the FAQ source is
    // chosen on each call.
    override fun getFaqText(url: String): RetroPromise<FaqResponse> = wrap(service.getFaqText(url))

    /**
     * Without an etag no If-None-Match is sent and the whole list comes back.
     */
    fun getSponsorClubs(etag: String?): RetroPromise<BradaRaListResponse> = wrap(service.getSponsorClubs(etag))

    /**
     * Asks whether this build (package name and version) is blocked, for the Android platform,
     * with the key from the setting app_block_api_key.
     */
    override fun shouldBlockApp(packageName: String, version: String): RetroPromise<AppBlockResult> =
        wrap(service.shouldBlockApp(AppState.appContext.getString(R.string.app_block_api_key), "Android", packageName, version))
    // endregion

    // region vehicles and wash
    override fun getWashSubscriptions(etag: String?, request: VelteTecSubscriptionsRequest): RetroPromise<VelteTecSubscriptionsResponse> = wrap(service.getVelteTecSubscriptions(etag, request))
    // Part of EditVehicleRequestComponent.EditVehicle; it forwards the DeleteVehicleRequest to
    // service.deleteVehicle.
    override fun deleteVehicle(deleteVehicleRequest: DeleteVehicleRequest): RetroPromise<DeleteVehicleResult> = wrap(service.deleteVehicle(deleteVehicleRequest))
    // When the client uses Gson, RegisterVehicleRequest is written by the
    // RegisterVehicleRequestSerializer that ServiceFactory registers; the call settles with
    // AddVehicleResponse.
    override fun registerVehicle(registerVehicleRequest: RegisterVehicleRequest): RetroPromise<AddVehicleResponse> = wrap(service.registerVehicle(registerVehicleRequest))
    // Forwards to service.searchVehicle and settles with AddVehicleSearchResult.
    override fun searchVehicle(searchVehicleRequest: VehicleSearchRequest): RetroPromise<AddVehicleSearchResult> = wrap(service.searchVehicle(searchVehicleRequest))
    // Forwards to service.getSharedVehicles with the caller's request as given.
    override fun getSharedVehicles(getSharedVehiclesRequest: GetSharedVehiclesRequest): RetroPromise<GetSharedVehiclesResponse> = wrap(service.getSharedVehicles(getSharedVehiclesRequest))
    // endregion
}
