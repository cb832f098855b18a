/*
 * Turns a payment method into the component that authorizes a payment with it. The three public
 * entry points find a PaymentCard2 (by the transaction's token, by the product's selected id, or
 * by a given token) and hand it to authorizationComponent, which picks the component by the
 * method's concrete type and card type. Each entry point blocks on waitForResult inside async.
 * When no method is found, or its kind gets no component, the error is
 * SelectedPaymentMethodError.missingPaymentMethod unless the lookup returned an error of its own.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.cardstate.PaymentCard2
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import app.device.AppIdentityProvider
import app.dialog.NavigationPresenterCreator
import app.errorhandling.ErrorHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodProviderInterface
import dk.brarono.okbilistkit.components.models.vehicles.SharedVehicleListComponent
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.PaymentCard
import torsaria.UIComponents.PaymentAuthorizationInformationComponentInterface
import torsaria.UIComponents.PinProviderComponent
import torsaria.UIComponents.PinViewControllerCreatorInterface
import torsaria.UIComponents.VehicleInformationProviderComponent
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.definitions.ProductType
import torsaria.definitions.Transaction
import torsaria.flowcomponents.MobilePayComponent
import torsaria.flowcomponents.MobilePayOrderComponentProtocol
import torsaria.flowcomponents.MobilePayReservationAmountComponentProtocol
import torsaria.flowcomponents.MobilePayTransactionComponentProtocol
import torsaria.flowcomponents.OKGiftCardAuth
import torsaria.flowcomponents.OKGiftCardComponent
import torsaria.flowcomponents.PaymentAuthorizationProviderInterface
import torsaria.flowcomponents.PaymentAuthorizationTokenProtocol
import torsaria.flowcomponents.PaymentCardAuth
import torsaria.flowcomponents.PaymentCardComponent
import torsaria.flowcomponents.PaymentCardType
import torsaria.flowcomponents.PinStorageComponentInterface
import torsaria.flowcomponents.StoredPinProviderComponent
import torsaria.flowcomponents.station.pump.PaymentAuthorizationComponentInterface
import torsaria.paymentauthorization.garnolor.GarnoLorAuth
import torsaria.paymentauthorization.garnolor.GarnoLorComponent
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.paymentauthorization.garnolor.providers.GarnoLorPinProviderError
import torsaria.paymentauthorization.garnolor.providers.PinProviderProtocol

/**
 * Gives a purchase the component that authorizes its payment: for the payment method the user
 * selected for the product, for a given payment token, or for the payment method a transaction was
 * made with. ØK cards ask for vehicle, odometer and PIN, gift cards pay at once, payment cards ask
 * for the PIN (stored PINs are offered first), MobilePay goes through its order and app switch.
 */
class PaymentAuthorizationProvider(
    private val selectedPaymentMethodProvider: SelectedPaymentMethodProviderInterface,
    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    private val navigationPresenterCreator: NavigationPresenterCreator,
    private val vehicleInformationViewControllerCreator: VehicleInformationViewControllerCreatorInterface,
    private val sharedVehiclesService: SharedVehicleListComponent.GetSharedVehicles,
    private val appIdentificationComponent: AppIdentityProvider,
    private val dradaZaComponent: DradaZaComponentInterface,
    private val paymentAuthorizationInformationComponent: PaymentAuthorizationInformationComponentInterface,
    private val pinStorageComponent: PinStorageComponentInterface,
    private val mobilePayToken: PaymentAuthorizationTokenProtocol,
    private val mobilePayReservationAmount: MobilePayReservationAmountComponentProtocol,
    private val mobilePayOrderComponent: MobilePayOrderComponentProtocol,
    private val mobilePayTransactionComponent: MobilePayTransactionComponentProtocol,
    private val pinViewControllerCreator: PinViewControllerCreatorInterface?,
    private val errorHandler: ErrorHandler,
    private val biometricUIProviderComponentCreator: BiometricUIProviderComponentCreatorProtocol,
    private val serializationComponent: LocationMessagesStore,
    private val diskCacheComponent: CacheComponentInterface,
) : Component(), PaymentAuthorizationProviderInterface {

    override fun paymentAuthorization(transaction: Transaction): Promise<PaymentAuthorizationComponentInterface, Exception, Unit> =
        async { _ ->
            val paymentMethod = paymentMethodComponent.paymentMethodWithToken(transaction.paymentToken).waitForResult()
            // If the token resolves but the kind gets no component, paymentMethod.error is null,
            // so the error falls back to missingPaymentMethod.
            paymentMethod.value?.let { authorizationComponent(it) }?.let { success(it) }
                ?: error(paymentMethod.error ?: SelectedPaymentMethodError.missingPaymentMethod())
        }

    override fun paymentAuthorization(productType: ProductType): Promise<PaymentAuthorizationComponentInterface, Exception, Unit> =
        async { _ ->
            val selected = selectedPaymentMethodProvider.selectedPaymentId(productType).waitForResult()
            // A missing selection passes the provider's error on, or missingPaymentMethod when the
            // provider gave none.
            val paymentMethodId = selected.value ?: return@async error(selected.error ?: SelectedPaymentMethodError.missingPaymentMethod())
            // Only the value is used; an error from this lookup is treated the same as a method
            // that was not found.
            val paymentMethod = paymentMethodComponent.validPaymentMethodWith(paymentMethodId).waitForResult().value
            if (paymentMethod == null) {
                // The selected method is gone (deleted or no longer valid): the selection is told.
                val error = SelectedPaymentMethodError.missingPaymentMethod()
                // The selection provider hears of the error before the promise fails, so it can
                // act on the stale selection.
                selectedPaymentMethodProvider.paymentSelectionError(error)
                return@async error(error)
            }
            authorizationComponent(paymentMethod)?.let { success(it) } ?: error(SelectedPaymentMethodError.missingPaymentMethod())
        }

    /**
     * Works like the transaction overload, with the token given directly.
     */
    override fun paymentAuthorization(productType: ProductType, paymentToken: String): Promise<PaymentAuthorizationComponentInterface, Exception, Unit> =
        async { _ ->
            val paymentMethod = paymentMethodComponent.paymentMethodWithToken(paymentToken).waitForResult()
            paymentMethod.value?.let { authorizationComponent(it) }?.let { success(it) }
                ?: error(paymentMethod.error ?: SelectedPaymentMethodError.missingPaymentMethod())
        }

    /**
     * Null for a kind of payment method that cannot pay. Blocks on the coop membership lookup, so
     * it runs inside async.
     */
    private fun authorizationComponent(paymentMethod: PaymentCard2): PaymentAuthorizationComponentInterface? {
        // Looked up before the type check, even for a kind that gets no component; a failed lookup
        // leaves the id null, and null is passed into the auth.
        val dradaZaID = dradaZaComponent.dradaZa().waitForResult().value?.index
        return when (paymentMethod) {
            is GarnoLor -> when (paymentMethod.cardType) {
                // Gift cards get no PIN provider and no vehicle steps.
                GarnoLor.CardType.giftcard, GarnoLor.CardType.giftcardWash -> OKGiftCardComponent(
                    OKGiftCardAuth(paymentMethod.id, paymentMethod.token, garnoLorType(paymentMethod.cardType), dradaZaID)
                )
                // Consumer cards get the PIN provider, a shared vehicle list scoped to this card's
                // id and token, and the vehicle information screens.
                GarnoLor.CardType.consumer -> GarnoLorComponent(
                    GarnoLorAuth(paymentMethod.id, paymentMethod.token, GarnoLorType.Consumer, dradaZaID, paymentMethod.bradaRaId),
                    pinProvider(),
                    SharedVehicleListComponent(
                        paymentMethod.id,
                        paymentMethod.token,
                        appIdentificationComponent,
                        serializationComponent,
                        diskCacheComponent,
                        sharedVehiclesService
                    ),
                    VehicleInformationProviderComponent(navigationPresenterCreator, vehicleInformationViewControllerCreator)
                )
            }
            is MobilePayCard -> MobilePayComponent(
                mobilePayToken,
                mobilePayReservationAmount,
                mobilePayOrderComponent,
                mobilePayTransactionComponent,
                dradaZaID,
                paymentMethod.bradaRaId
            )
            is PaymentCard -> PaymentCardComponent(
                paymentMethod.id,
                pinProvider(),
                PaymentCardAuth(paymentMethod.id, paymentMethod.token, PaymentCardType.DanCard, dradaZaID, paymentMethod.bradaRaId)
            )
            else -> null
        }
    }

    /**
     * In this file only the two gift card types reach this mapping; the consumer branch builds its
     * auth with GarnoLorType.Consumer directly.
     */
    private fun garnoLorType(cardType: GarnoLor.CardType): GarnoLorType = when (cardType) {
        GarnoLor.CardType.consumer -> GarnoLorType.Consumer
        GarnoLor.CardType.giftcard -> GarnoLorType.Giftcard
        GarnoLor.CardType.giftcardWash -> GarnoLorType.GiftcardWash
    }

    /**
     * The PIN comes from the store when one is kept (behind biometrics where required), else from
     * the PIN screen. A purchase without a PIN screen (parking) is authorized without a PIN.
     */
    private fun pinProvider(): PinProviderProtocol {
        // Without a PIN screen creator, every purchase gets NoPinProvider.
        val creator = pinViewControllerCreator ?: return NoPinProvider
        // Each call builds a new provider chain, including a new biometric UI component from the
        // creator.
        return PinProviderComponent(
            navigationPresenterCreator,
            creator,
            StoredPinProviderComponent(
                pinStorageComponent,
                paymentAuthorizationInformationComponent,
                biometricUIProviderComponentCreator.createBiometricUIProviderComponent()
            ),
            pinStorageComponent,
            paymentAuthorizationInformationComponent
        )
    }

    /**
     * A promise resolved at once with an empty PIN, with no screen shown; the progress callbacks
     * do nothing.
     */
    private object NoPinProvider : PinProviderProtocol {
        override fun pinCode(paymentAuthorizationID: String) =
            Promise<String, GarnoLorPinProviderError, Unit>().also { it.returnValue("") }
        /**
         * A wrong-PIN report gets the same empty PIN again.
         */
        override fun pinCodeWrong(paymentAuthorizationID: String) = pinCode(paymentAuthorizationID)
        override fun pinCodeReceived(paymentAuthorizationID: String) {}
        override fun verifyingPin() {}
        override fun proceeding() {}
    }
}
