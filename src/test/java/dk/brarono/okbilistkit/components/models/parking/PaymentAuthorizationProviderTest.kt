/*
 * Tests PaymentAuthorizationProvider, which turns the selected payment id for a product type into
 * a component, and that component's authorizePayment, which yields a PaymentAuthorization carrying
 * the PIN as a hex SHA-256 hash. The provider is built from fakes: a selection that returns a
 * fixed id, a reflection proxy over the registered cards, a navigation controller that records
 * pushes, a PIN screen that types 1234 and in-memory PIN storage. Collaborators a path must not
 * touch are proxies that throw on any call (unused), and lookups that should come up empty are
 * proxies whose calls return an errored promise (failing). JUnit 4 creates a fresh instance for
 * each test, so pushed, storedPins and selectionErrors start empty every time.
 */
package dk.brarono.okbilistkit.components.models.parking

import app.cardstate.PaymentCard2
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import dk.brarono.cachekit.Data
import dk.brarono.okbilistkit.entities.vehicles.SharedVehicle
import torsaria.UIComponents.GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface
import torsaria.UIComponents.GarnoLorVehicleSelectionProviderNavigationStepInterface
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle
import java.io.IOException
import app.dialog.NavigationController
import app.dialog.NavigationElement
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodError
import dk.brarono.okbilistkit.components.models.transaction.flow.SelectedPaymentMethodProviderInterface
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import torsaria.UIComponents.GarnoLorPinProviderNavigationStepInterface
import torsaria.UIComponents.PaymentAuthorizationInformationComponentInterface
import torsaria.UIComponents.PinSavePinInformationType
import torsaria.UIComponents.PinViewControllerCreatorInterface
import torsaria.UIComponents.RequirementType
import torsaria.definitions.ProductType
import torsaria.definitions.PurchaseProduct
import torsaria.flowcomponents.BiometricProviderComponentInterface
import torsaria.flowcomponents.PinStorageComponentInterface
import torsaria.flowcomponents.station.pump.PaymentAuthorization
import torsaria.paymentauthorization.garnolor.GarnoLorType
import torsaria.paymentauthorization.garnolor.providers.GarnoLorPinProviderError
import torsaria.recordingErrorHandler
import java.lang.reflect.Proxy
import java.math.BigInteger
import java.security.MessageDigest

/**
 * The payment step of every purchase: the provider gives the component for the payment method the
 * user selected, and that component authorizes the payment with the PIN.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentAuthorizationProviderTest {

    /**
     * cardType 1 shows up as PaymentCardType.DanCard in the expected authorization, and bradaRaId
     * 17 is carried into it unchanged.
     */
    private val dankort = PaymentCard(token = "card-token", name = "Dankort", number = "4571 xxxx xxxx 1234", cardType = 1, bradaRaId = 17)
    /**
     * Built without a card type, this card authorizes as GarnoLorType.Consumer.
     */
    private val okCard = GarnoLor(token = "ok-token", cardId = "ok-1", cardNumber = "7071 2604 2638 6024")

    /**
     * Every navigation element the provider pushed, in order.
     */
    private val pushed = mutableListOf<NavigationElement>()
    /**
     * PINs by payment authorization id. Tests seed it to skip the PIN screen.
     */
    private val storedPins = mutableMapOf<String, String>()
    /**
     * Errors the provider reported back to the payment selection.
     */
    private val selectionErrors = mutableListOf<SelectedPaymentMethodError>()

    @Before
    fun runMainThreadWorkInline() {
        // Work handed to the main executor runs at once on the calling thread, so it is done by
        // the time waitForResult returns.
        ComponentKit.setMainExecutor { it.run() }
    }

    /** The PIN screen: the user types 1234. */
    private val pinScreen = object : GarnoLorPinProviderNavigationStepInterface {
        override val navigationIdentifier = "pin"
        // Always answers 1234. A wrong PIN is asked for again and gets the same 1234.
        override fun pinCode(paymentAuthorizationID: String) = Promise<String, GarnoLorPinProviderError, Unit>().also { it.returnValue("1234") }
        override fun pinCodeWrong(paymentAuthorizationID: String) = pinCode(paymentAuthorizationID)
        override fun pinCodeReceived(paymentAuthorizationID: String) {}
        override fun verifyingPin() {}
        override fun proceeding() {}
    }

    /**
     * selectedId is returned for every product type. sharedVehicles, when given, drives both the
     * cached vehicle lookup and its deserialization. navigationController is a property declared
     * further down and is already initialized by the time a test calls this.
     */
    private fun provider(
        selectedId: String,
        registered: List<PaymentCard2>,
        vehicleScreens: VehicleInformationViewControllerCreatorInterface = unused(),
        sharedVehicles: List<SharedVehicle>? = null,
    ) = PaymentAuthorizationProvider(
        selectedPaymentMethodProvider = object : SelectedPaymentMethodProviderInterface {
            override fun selectedPaymentId(productType: ProductType) =
                Promise<String, SelectedPaymentMethodError, Unit>().also { it.returnValue(selectedId) }
            override fun paymentSelectionError(selectedPaymentMethodError: SelectedPaymentMethodError) {
                selectionErrors.add(selectedPaymentMethodError)
            }
        },
        paymentMethodComponent = registeredPaymentMethods(registered),
        navigationPresenterCreator = NavigationPresenterCreator(navigationController, NavigationStack(), false),
        vehicleInformationViewControllerCreator = vehicleScreens,
        sharedVehiclesService = unused(),
        appIdentificationComponent = failing(),
        dradaZaComponent = failing(),
        paymentAuthorizationInformationComponent = object : PaymentAuthorizationInformationComponentInterface {
            // No authentication is required to use a stored PIN, and the provider is told not to
            // save a typed one.
            override fun requiredAuthenticationToAccessStoredPin(paymentAuthorizationID: String) =
                Promise<RequirementType, Exception, Unit>().also { it.returnValue(RequirementType.none) }
            override fun shouldStorePin(paymentAuthorizationID: String) =
                Promise<PinSavePinInformationType, Exception, Unit>().also { it.returnValue(PinSavePinInformationType.shouldNotSavePin) }
        },
        pinStorageComponent = object : PinStorageComponentInterface {
            override fun clearPin(paymentAuthorizationID: String) { storedPins.remove(paymentAuthorizationID) }
            override fun storePin(paymentAuthorizationID: String, pin: String) { storedPins[paymentAuthorizationID] = pin }
            // A missing PIN is an error. The OK card test seeds the key "ok-1", which is that
            // card's cardId.
            override fun storedPin(paymentAuthorizationID: String) = Promise<String, Exception, Unit>().also { p ->
                storedPins[paymentAuthorizationID]?.let { p.returnValue(it) } ?: p.returnError(IllegalStateException("no pin"))
            }
        },
        mobilePayToken = unused(),
        mobilePayReservationAmount = unused(),
        mobilePayOrderComponent = unused(),
        mobilePayTransactionComponent = unused(),
        pinViewControllerCreator = object : PinViewControllerCreatorInterface {
            // Every PIN request gets the same pinScreen object, so the tests can check that it was
            // pushed.
            override fun pinViewController(pinSavePinInformationType: PinSavePinInformationType) = pinScreen
        },
        errorHandler = recordingErrorHandler(mutableListOf()),
        biometricUIProviderComponentCreator = object : BiometricUIProviderComponentCreatorProtocol {
            // Returns a proxy that throws on any call, so the flows here must not use biometrics.
            override fun createBiometricUIProviderComponent() = unused<BiometricProviderComponentInterface>()
        },
        serializationComponent = object : LocationMessagesStore {
            // Serializing yields an empty Data. Deserializing ignores its input and returns the
            // test's vehicles as an array cast to T, and throws if no vehicles were given.
            override fun <T> serialize(value: T) = Promise<Data, Exception, Nothing?>().also { it.returnValue(Data("")) }
            @Suppress("UNCHECKED_CAST")
            override fun <T> deserialize(data: Data, type: Class<T>) = Promise<T, Exception, Nothing?>().also {
                it.returnValue(sharedVehicles!!.toTypedArray() as T)
            }
        },
        diskCacheComponent = object : CacheComponentInterface {
            override fun persist(data: Data, key: String) = Promise<Boolean, IOException, Nothing?>().also { it.returnValue(true) }
            override fun deleteData(key: String) = Promise<Boolean, IOException, Nothing?>().also { it.returnValue(true) }
            /** Only the card's vehicle list is cached, and only when the test gives one. */
            override fun retrieveData(key: String) = Promise<Data, IOException, Nothing?>().also {
                // Any key that does not contain "suggest" (in any case) returns Data when vehicles
                // were given. Suggestion keys always miss, so no vehicle is ever suggested.
                if (sharedVehicles != null && !key.contains("suggest", ignoreCase = true)) it.returnValue(Data("vehicles"))
                else it.returnError(IOException("nothing cached"))
            }
        },
    )

    private val navigationController = object : NavigationController {
        override fun pop(animated: Boolean) {}
        // Only pushes are recorded, and replaceCurrent is ignored.
        override fun push(element: NavigationElement, replaceCurrent: Boolean) { pushed.add(element) }
        override fun popToRootNavigationElement(animated: Boolean) {}
        override fun popTo(navigationElement: NavigationElement, animated: Boolean) {}
        override fun removeFromStack(element: NavigationElement) {}
    }

    /**
     * The purchase used by all tests. The OK card test asks for a wash authorization but still
     * pays for this fuel product.
     */
    private val fuel = object : PurchaseProduct<Int> {
        override val id = 1
        override val type: ProductType = ProductType.fuel
    }

    @Test
    fun selectedPaymentCardPaysWithThePinTypedOnThePinScreen() {
        // "card-token" matches the Dankort's id in the proxy, so the provider yields that card's
        // component.
        val component = provider("card-token", listOf(okCard, dankort)).paymentAuthorization(ProductType.fuel).waitForResult(10.0)!!.value!!

        val authorization = component.authorizePayment(fuel, recordingErrorHandler(mutableListOf())).waitForResult(10.0)!!.value

        // The token appears twice, cardType 1 becomes DanCard, the PIN 1234 is given as 64 hex
        // digits, and 17 comes from the card's bradaRaId.
        assertEquals(
            PaymentAuthorization.PaymentCard("card-token", "card-token", torsaria.flowcomponents.PaymentCardType.DanCard, sha256("1234"), null, 17),
            authorization
        )
        // Exactly one screen was shown: the PIN screen.
        assertEquals(listOf<NavigationElement>(pinScreen), pushed)
    }

    @Test
    fun okCardWithAStoredPinPaysWithoutThePinScreen() {
        // A stored PIN for the OK card's cardId, so no PIN screen is needed.
        storedPins["ok-1"] = "9876"
        val component = provider("ok-1", listOf(okCard, dankort)).paymentAuthorization(ProductType.wash).waitForResult(10.0)!!.value!!

        val authorization = component.authorizePayment(fuel, recordingErrorHandler(mutableListOf())).waitForResult(10.0)!!.value

        // The hash of the stored 9876 is used, not the screen's 1234. No vehicle or odometer
        // values are set.
        assertEquals(
            PaymentAuthorization.GarnoLor("ok-token", "ok-1", GarnoLorType.Consumer, sha256("9876"), null, null, null, null),
            authorization
        )
        // No screen was pushed at all.
        assertTrue(pushed.isEmpty())
    }

    @Test
    fun okCardWithVehiclesAsksWhichVehicleAndItsOdometerBeforeThePin() {
        storedPins["ok-1"] = "9876"
        val shown = mutableListOf<String>()
        val vehicleScreens = object : VehicleInformationViewControllerCreatorInterface {
            override fun vehicleViewController() = object : GarnoLorVehicleSelectionProviderNavigationStepInterface {
                override val navigationIdentifier = "vehicle"
                // Records the names it was shown and picks the first vehicle that requires an
                // odometer.
                override fun vehicle(vehicles: List<GarnoLorVehicleProviderVehicle>, suggestedVehicle: GarnoLorVehicleProviderVehicle?) =
                    Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>().also { p ->
                        shown.add("vehicles " + vehicles.joinToString { it.name })
                        p.returnValue(vehicles.first { it.requiresOdometer })
                    }
                override fun vehicle(vehicle: GarnoLorVehicleProviderVehicle, isDemo: Boolean) {}
                override fun resetVehicleSelection() {}
            }
            override fun vehicleAndOdometerValuedViewController(shouldSaveVehicle: Boolean, shouldSaveOdometer: Boolean) =
                object : GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface {
                    override val navigationIdentifier = "odometer"
                    override fun odometer(vehicle: GarnoLorVehicleProviderVehicle) =
                        Promise<Int, Exception, Unit>().also { shown.add("odometer " + vehicle.name); it.returnValue(48213) }
                    // The other ways of asking for values throw if the provider uses them.
                    override fun odometer() = unused<Promise<Int, Exception, Unit>>()
                    override fun vehicle(suggestedVehicle: GarnoLorVehicleProviderVehicle?) = unused<Promise<String, Exception, Unit>>()
                    override fun vehicleAndOdometer(suggestedVehicle: GarnoLorVehicleProviderVehicle?) = unused<Promise<Pair<String, Int>, Exception, Unit>>()
                    override fun resetVehicleAndOdometer() {}
                    override fun vehicleAndOdometerValuesReceived() {}
                }
        }
        // Van 1 requires an odometer and Car 2 does not. Both reach the provider through the
        // cached lookup and the fake deserialization.
        val component = provider(
            "ok-1", listOf(okCard), vehicleScreens,
            sharedVehicles = listOf(SharedVehicle("Van 1", requiresOdometer = true), SharedVehicle("Car 2"))
        ).paymentAuthorization(ProductType.fuel).waitForResult(10.0)!!.value!!

        val authorization = component.authorizePayment(fuel, recordingErrorHandler(mutableListOf())).waitForResult(10.0)!!.value

        // The odometer 48213 and the chosen "Van 1" sit in the authorization next to the stored
        // PIN's hash.
        assertEquals(
            PaymentAuthorization.GarnoLor("ok-token", "ok-1", GarnoLorType.Consumer, sha256("9876"), 48213, "Van 1", null, null),
            authorization
        )
        // The vehicles arrived as "Car 2, Van 1", reordered from the given list. The odometer was
        // then asked only for the chosen Van 1.
        assertEquals(listOf("vehicles Car 2, Van 1", "odometer Van 1"), shown)
    }

    @Test
    fun aSelectedPaymentMethodThatIsGoneIsReportedToTheSelection() {
        // "deleted-card" matches no registered card.
        val result = provider("deleted-card", listOf(okCard)).paymentAuthorization(ProductType.fuel).waitForResult(10.0)!!

        assertNull(result.value)
        // The missing card is reported as missingPaymentMethod, and exactly once to the selection.
        assertTrue(result.error is SelectedPaymentMethodError.missingPaymentMethod)
        assertEquals(1, selectionErrors.size)
    }

    /**
     * Only the three lookup methods are answered. The two id lookups match a card's id against the
     * first argument, and the token lookup matches its token. Any other method throws. A lookup
     * that finds nothing returns an errored promise instead of throwing.
     */
    private fun registeredPaymentMethods(cards: List<PaymentCard2>): RegisteredPaymentMethodComponentInterface =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RegisteredPaymentMethodComponentInterface::class.java)) { _, method, args ->
            val promise = Promise<PaymentCard2, Exception, Unit>()
            val card = when (method.name) {
                "validPaymentMethodWith", "paymentMethodWithId" -> cards.firstOrNull { it.id == args[0] }
                "paymentMethodWithToken" -> cards.firstOrNull { it.token == args[0] }
                else -> throw AssertionError("not used by the payment step: ${method.name}")
            }
            promise.also { if (card != null) it.returnValue(card) else it.returnError(IllegalStateException("no card")) }
        } as RegisteredPaymentMethodComponentInterface

    /**
     * java.lang.reflect.Proxy also routes equals, hashCode and toString through the handler, so
     * even those throw.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("not used by this payment: ${method.name}")
        } as T

    /** A collaborator whose every lookup fails (no membership, no app id, nothing cached). */
    private inline fun <reified T> failing(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ ->
            Promise<Any, Exception, Any>().also { it.returnError(java.io.IOException("none")) }
        } as T

    /**
     * Reads the digest as a positive BigInteger and pads it to 64 lowercase hex digits, so leading
     * zero bytes keep their two digits each.
     */
    private fun sha256(pin: String) =
        String.format("%064x", BigInteger(1, MessageDigest.getInstance("SHA-256").digest(pin.toByteArray())))
}
