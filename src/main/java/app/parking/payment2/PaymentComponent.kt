/*
 * Collects analytics tracking behind one singleton. setup stores a list of AnalyticsListener
 * instances and sets the enabled flag inside an async block. sendEvent and sendAction wrap each
 * value in a ScreenTrackingPerformer or ActionTrackingPerformer and pass it to async. The enabled
 * and paymentMethods fields are public, mutable shared state; nothing in this file reads them back
 * or uses them to guard the send methods. The nested sealed hierarchies form the tracking
 * vocabulary: Event variants are bare singletons, while each Action variant wraps one nested state
 * whose overridden toString builds a nested label such as
 * pump(action=cancelFailure(errorMessage=timeout)).
 */
package app.parking.payment2

import app.async.ScreenTrackingPerformer
import app.raltanix.ActionTrackingPerformer
import dk.brarono.componentkit2.Component
import logging.Logger2

/**
 * As a Kotlin object there is exactly one shared instance, so every field below is process-wide
 * state seen by all callers.
 */
object PaymentComponent: Component() {

    /**
     * The component itself, as its callers reach it (PaymentComponent.instance.sendEvent).
     */
    @JvmField
    val instance: PaymentComponent = this

    @JvmField
    var enabled: Boolean = false
    /**
     * Holds the AnalyticsListener list handed to setup and is empty before that block runs. Each
     * setup call replaces the whole reference rather than appending, so listeners from an earlier
     * call drop out of this field even though their setup already ran.
     */
    @JvmField
    var paymentMethods: List<AnalyticsListener> = emptyList()

    /**
     * Registers the analytics platforms. enabled is set and the listeners are stored before each
     * listener's setup runs; running it again calls setup on every listener again.
     */
    fun setup(analyticsPlatforms: List<AnalyticsListener>) {
        // All four steps sit inside one async block, so the fields change only when async runs
        // that block, not at the moment setup is called.
        async {
            enabled = true
            paymentMethods = analyticsPlatforms
            // Listeners are set up in list order, and a duplicate entry gets setup twice. If one
            // listener's setup throws, forEach stops there: later listeners are not set up and the
            // log line below is skipped, while enabled and paymentMethods already hold the new
            // values.
            analyticsPlatforms.forEach { it.setup() }
            // The count is the list size including duplicates, so two entries of the same listener
            // log 2 platforms. An empty list logs 0 and still sets enabled.
            Logger2.info("AnalyticsTracker setup with " + analyticsPlatforms.size + " platforms.")
        }
    }

    /**
     * Each call wraps the event in a new ScreenTrackingPerformer and hands it to async. Events carry no
     * payload, so the variant itself is the whole message.
     */
    fun sendEvent(event: Event) {
        async(ScreenTrackingPerformer(event))
    }

    /**
     * Follows the same pattern as sendEvent but uses ActionTrackingPerformer, so actions and
     * events go through separate performers even though both use async.
     */
    fun sendAction(action: Action) {
        async(ActionTrackingPerformer(action))
    }

    /**
     * Each variant is a singleton object with no fields, so a when over Event can cover every case
     * without else, and two references to the same variant are always the same instance. They are
     * plain objects, not data objects, so they keep the default toString of class name and hash.
     */
    sealed class Event {
        object SearchOpened: Event()
        object FreeChargeScreen: Event()
        object PopoverOpened: Event()
        object CardResumed: Event()
        object EvReceiptScreenVisit: Event()
        object Resumed: Event()
        object newParking: Event()
        object restartParking: Event()
        object extendParking: Event()
        object ParkingPurchaseReceiptScreen: Event()
        object StationPopoverPresented: Event()
        object StationPopoverRestarted: Event()
        object FuelProgressScreen: Event()
        object PinCodeScreen: Event()
        object ReceiptScreen: Event()
        object VehicleSelectionScreenVisit: Event()
        object WashProgressScreen: Event()
        object STATION_INFORMATION_OPENED: Event()
        object LoadMessagePermissions: Event()
        object FuelPage: Event()
        object ParkingPage: Event()
        object WashPage: Event()
        object WelcomePage: Event()
        object TermsScreenVisited: Event()
        object ScreenVisitEvent: Event()
        object DradaZa: Event()
        object CreditAgreements: Event()
        object AddFavoriteLocationShown: Event()
        object FavoriteLocationDetails: Event()
        object FavoriteLocationsVisited: Event()
        object EVChargingReceiptScreen: Event()
        object ReceiptListScreen: Event()
        object StationReceiptScreen: Event()
        object SponsorOverviewVisit: Event()
        object VehicleEditScreenVisit: Event()
        object AlternativLoginVisit: Event()
        object UserAddressVisit: Event()
        object ConsentScreenVisit: Event()
        object CreateProfileInfo: Event()
        object UserCreationConfirmed: Event()
        object OnboardingUserCreated: Event()
        object UserEmail: Event()
        object FirstLoginScreen: Event()
        object PasswordLoginScreen: Event()
        object SuggestionScreen: Event()
        object PasswordActivationScreen: Event()
        object ValidationScreen: Event()
        object MapScreenVisit: Event()
        object Coop: Event()
        object Messages: Event()
        object Variant51: Event()
        object Variant52: Event()
        object Variant53: Event()
        object PaymentSelectionScreen : Event()
        object Variant55: Event()
        object Variant56: Event()
        object Variant57: Event()
        object Variant58: Event()
        object Variant59: Event()
        object Variant60: Event()
        object Variant61: Event()
        object Variant62: Event()
        object Variant63: Event()
        object Variant64: Event()
        object Variant65: Event()
        object Variant66: Event()
        object Variant67: Event()
        object Variant68: Event()
        object Variant69: Event()
        object Variant70: Event()
        object Variant71: Event()
        object Variant72: Event()
        object Dismissed: Event()
        object Variant74: Event()
    }
    /**
     * Every variant except FreeChargeStarted is a data class holding one nested state named
     * action. Equality and hashCode therefore come from that state, e.g. two
     * PumpAction(OpenState.Cancel) values are equal. The hand-written toString replaces the
     * generated one and uses a lowercase tag that need not match the class name.
     */
    sealed class Action {

        /**
         * Example: PumpAction(OpenState.OpenFailure(PaymentMethod.Cash, "busy")) prints
         * pump(action=openFailure(paymentMethod=..., errorMessage=busy)), where the payment method
         * part is that object's default toString.
         */
        data class PumpAction(val action: OpenState): Action() { override fun toString() = "pump(action=$action)" }
        data class WashAction(val action: StartState): Action() { override fun toString() = "wash(action=$action)" }
        data class ParkingAction(val action: StopState): Action() { override fun toString() = "parking(action=$action)" }
        data class PaymentAuthorizationAction(val action: ReceiptState): Action() { override fun toString() = "paymentAuthorization(action=$action)" }
        data class PhoneAction(val action: ReceiptKind): Action() { override fun toString() = "phone(action=$action)" }

        data class CoopAction(val action: DradaZaAction): Action() { override fun toString() = "coop(action=$action)" }

        data class MessageAction(val action: ReadState): Action() { override fun toString() = "message(action=$action)" }

        data class GarnoLorAction(val action: CardChange): Action() { override fun toString() = "garnoLor(action=$action)" }

        data class PaymentCardAction(val action: PaymentCardAction2): Action() { override fun toString() = "paymentCard(action=$action)" }

        data class PaymentMethodAction(val action: PaymentEventCategory): Action() { override fun toString() = "paymentMethod(action=$action)" }
        data class PaymentMethodPinAction(val action: PinState): Action() { override fun toString() = "paymentMethodPin(action=$action)" }
        data class JalvoRioAction(val action: RoutePlanningAction): Action() { override fun toString() = "jalvoRio(action=$action)" }
        data class SponsorAction(val action: BradaRaAction): Action() { override fun toString() = "sponsor(action=$action)" }
        data class SearchAction(val action: StationSearch): Action() { override fun toString() = "search(action=$action)" }
        data class UiClickAction(val action: MapFilter2): Action() { override fun toString() = "uiClick(action=$action)" }
        data class UserAction(val action: LoginState): Action() { override fun toString() = "user(action=$action)" }
        data class VehicleAction(val action: UndercarriageRinse): Action() { override fun toString() = "vehicle(action=$action)" }
        data class FavoriteLocationAction(val action: ParkingEvent): Action() { override fun toString() = "favoriteLocation(action=$action)" }
        data class ParkingCampaignAction(val action: ReceiptEvent): Action() { override fun toString() = "parkingCampaign(action=$action)" }
        data class ChargingAction(val action: ReceiptFailureState): Action() { override fun toString() = "charging(action=$action)" }

        /**
         * Wraps a ProductState whose variants carry a default product string, so
         * DismissedAction(ProductState.WashProduct2()) prints
         * dismissed(action=wash(product=Vask)).
         */
        data class DismissedAction(val action: ProductState): Action() { override fun toString() = "dismissed(action=$action)" }

        /**
         * The only Action with no wrapped state. As a plain object it prints with the default
         * toString rather than the tag(action=...) form.
         */
        object FreeChargeStarted : Action()

        /**
         * Carries no data, so PaymentCardAction(AddCard) built twice gives two equal values under
         * the data class rule.
         */
        sealed class PaymentCardAction2 {
            object AddCard : PaymentCardAction2()
            object CardType : PaymentCardAction2()
        }

        sealed class ReceiptEvent {
            object Dismissed : ReceiptEvent()
            object LoginClicked : ReceiptEvent()
        }

        sealed class ProductState {
            /**
             * The default argument fills product only when the caller passes nothing; any string
             * can be passed, e.g. ParkingProduct2("x") prints parking(product=x).
             */
            data class ParkingProduct2(val product: String = "Parkering"): ProductState() { override fun toString() = "parking(product=$product)" }
            data class WashProduct2(val product: String = "Vask"): ProductState() { override fun toString() = "wash(product=$product)" }

            data class ChargingProduct(val product: String = "Opladning"): ProductState() { override fun toString() = "charging(product=$product)" }
            data class FuelingProduct(val product: String = "Tankning"): ProductState() { override fun toString() = "fueling(product=$product)" }
        }

        sealed class OpenState {
            /**
             * transactionId is embedded as is: OpenSuccess("42", PaymentMethod.Card) prints
             * open(transactionId=42, paymentMethod=...). Nothing is quoted, so an id or message
             * containing a comma or parenthesis makes the label ambiguous to split apart.
             */
            data class OpenSuccess(val transactionId: String, val paymentMethod: PaymentMethod): OpenState() { override fun toString() = "open(transactionId=$transactionId, paymentMethod=$paymentMethod)" }
            data class OpenFailure(val paymentMethod: PaymentMethod, val errorMessage: String): OpenState() { override fun toString() = "openFailure(paymentMethod=$paymentMethod, errorMessage=$errorMessage)" }
            object Cancel: OpenState()
            data class CancelFailure(val errorMessage: String): OpenState() { override fun toString() = "cancelFailure(errorMessage=$errorMessage)" }
            object PumpingEnded : OpenState()
        }
        sealed class StartState {
            /**
             * price is a String here and is printed verbatim, e.g. "49.00" gives price=49.00; the
             * StopState variants below hold price as a Double instead.
             */
            data class StartSuccess(val transactionId: String, val washProductName: String, val price: String, val paymentMethod: PaymentMethod): StartState() { override fun toString() = "start(transactionId=$transactionId, washProductName=$washProductName, price=$price, paymentMethod=$paymentMethod)" }
            data class StartFailure(val paymentMethod: PaymentMethod, val errorMessage: String): StartState() { override fun toString() = "startFailure(paymentMethod=$paymentMethod, errorMessage=$errorMessage)" }
            object EmergencyStop: StartState()
            data class EmergencyStopFailure(val errorMessage: String): StartState() { override fun toString() = "emergencyStopFailure(errorMessage=$errorMessage)" }
            object Ended: StartState()
        }
        sealed class StopState {
            /**
             * price is a Double, so its text comes from Double.toString: 10.0 prints price=10.0
             * and 12.5 prints price=12.5.
             */
            data class RestartSuccess(val transactionId: String, val paymentMethod: PaymentMethod, val price: Double): StopState() { override fun toString() = "start(transactionId=$transactionId, paymentMethod=$paymentMethod, price=$price)" }
            /**
             * Same shape and label as StartState.StartFailure and
             * ReceiptFailureState.StartFailure. Only the outer tag tells them apart, e.g.
             * parking(action=startFailure(...)) versus wash(action=startFailure(...)) versus
             * charging(action=startFailure(...)).
             */
            data class StartFailure(val paymentMethod: PaymentMethod, val errorMessage: String): StopState() { override fun toString() = "startFailure(paymentMethod=$paymentMethod, errorMessage=$errorMessage)" }
            data class Restart(val transactionId: String, val paymentMethod: PaymentMethod, val price: Double): StopState() { override fun toString() = "restart(transactionId=$transactionId, paymentMethod=$paymentMethod, price=$price)" }
            object Stopped: StopState()
            data class StopFailure(val errorMessage: String): StopState() { override fun toString() = "stopFailure(errorMessage=$errorMessage)" }
            object Extended: StopState()
            data class ExtendFailure(val errorMessage: String): StopState() { override fun toString() = "extendFailure(errorMessage=$errorMessage)" }
            object ExpiryInfo: StopState()
        }
        /**
         * Wrapped by PaymentAuthorizationAction, so Pump(PaymentMethod.Card) appears as
         * paymentAuthorization(action=pump(paymentMethod=...)).
         */
        sealed class ReceiptState {
            data class Pump(val paymentMethod: PaymentMethod): ReceiptState() { override fun toString() = "pump(paymentMethod=$paymentMethod)" }
            data class Wash(val paymentMethod: PaymentMethod, val washProductName: String, val price: String): ReceiptState() { override fun toString() = "wash(paymentMethod=$paymentMethod, washProductName=$washProductName, price=$price)" }
            data class Parking(val paymentMethod: PaymentMethod): ReceiptState() { override fun toString() = "parking(paymentMethod=$paymentMethod)" }
        }

        sealed class ReceiptKind {
            object Call: ReceiptKind()
            object Dial: ReceiptKind()
            object Default: ReceiptKind()
        }

        /**
         * Wrapped by ChargingAction, so a receipt error prints
         * charging(action=receiptFailure(errorMessage=...)). The object variants Stopped and
         * Completed keep the default toString.
         */
        sealed class ReceiptFailureState {
            data class Start(val transactionId: String, val paymentMethod: PaymentMethod): ReceiptFailureState() { override fun toString() = "start(transactionId=$transactionId, paymentMethod=$paymentMethod)" }
            data class StartFailure(val paymentMethod: PaymentMethod, val errorMessage: String): ReceiptFailureState() { override fun toString() = "startFailure(paymentMethod=$paymentMethod, errorMessage=$errorMessage)" }
            object Stopped: ReceiptFailureState()
            data class StopFailure(val errorMessage: String): ReceiptFailureState() { override fun toString() = "stopFailure(errorMessage=$errorMessage)" }
            object Completed: ReceiptFailureState()
            data class ReceiptFailure(val errorMessage: String): ReceiptFailureState() { override fun toString() = "receiptFailure(errorMessage=$errorMessage)" }
        }

        //GarnoLor Actions
        sealed class CardChange {
            /**
             * cardType is a top-level CardType singleton, so AddCard(CardType.Fleet) equals any
             * other AddCard built with Fleet. AddCard and RemoveCard for the same type are never
             * equal because they are different classes.
             */
            data class AddCard(val cardType: CardType): CardChange() { override fun toString() = "add(cardType=$cardType)" }
            data class RemoveCard(val cardType: CardType): CardChange() { override fun toString() = "remove(cardType=$cardType)" }
        }

        sealed class UndercarriageRinse {
            object Variant1: UndercarriageRinse()
            object Variant2: UndercarriageRinse()
            /**
             * Only Rinse carries a value: VehicleAction(Rinse(true)) prints
             * vehicle(action=undercarriageRinse(enabled=true)). Variant1 and Variant2 are
             * singletons with the default toString.
             */
            data class Rinse(val enabled: Boolean): UndercarriageRinse() { override fun toString() = "undercarriageRinse(enabled=$enabled)" }
        }

        //Messages
        sealed class ReadState {
            /**
             * Both title and subtitle are required and printed unescaped, e.g. Read("A", "B")
             * prints read(title=A, subtitle=B).
             */
            data class Read(val title: String, val subtitle: String): ReadState() { override fun toString() = "read(title=$title, subtitle=$subtitle)" }
        }

        //Coop

        sealed class DradaZaAction {
            object Added: DradaZaAction()
            object Delete: DradaZaAction()
        }

        //User Login
        sealed class LoginState {
            object Login: LoginState()
            data class LoginFailure(val errorMessage: String): LoginState() { override fun toString() = "loginFailure(errorMessage=$errorMessage)" }
            object Create: LoginState()
            data class CreateUserFailure(val errorMessage: String): LoginState() { override fun toString() = "createUserFailure(errorMessage=$errorMessage)" }
            object ProfileAddressInputted: LoginState()
            /**
             * signedUp prints as true or false, so UserAction(NewsletterPermission(false)) gives
             * user(action=newsletterPermission(signedUp=false)).
             */
            data class NewsletterPermission(val signedUp: Boolean): LoginState() { override fun toString() = "newsletterPermission(signedUp=$signedUp)" }
            object ForgotPassword: LoginState()
            /**
             * Nests one level deeper. The inner ValidationStep objects have no custom toString, so
             * the label ends in their default object form.
             */
            data class Validation(val action: ValidationStep): LoginState() { override fun toString() = "validation(action=$action)" }

            sealed class ValidationStep {
                object Now : ValidationStep()
                object Later : ValidationStep()
                object Success : ValidationStep()
            }
        }

        /**
         * ParkingEvent.PaymentMethod and ParkingEvent.CardType are singletons sharing simple names
         * with the top-level PaymentMethod and CardType classes. Inside ParkingEvent the nested
         * ones resolve first, so code there that means the top-level types must qualify them.
         */
        sealed class ParkingEvent {
            object FavoriteLocationAdding: ParkingEvent()
            object FavoriteLocationAdded: ParkingEvent()
            object PaymentMethod: ParkingEvent()
            object CardType: ParkingEvent()
            object Notification: ParkingEvent()
            object Update: ParkingEvent()
        }

        sealed class PaymentEventCategory {
            object PaymentSelectedAction : PaymentEventCategory()
        }

        sealed class PinState {
            data class EnableSavePin(val paymentMethod: PaymentMethod): PinState() { override fun toString() = "enableSavePin(paymentMethod=$paymentMethod)" }
            data class DisableSavePin(val paymentMethod: PaymentMethod): PinState() { override fun toString() = "disableSavePin(paymentMethod=$paymentMethod)" }
            data class EnableBiometrics(val paymentMethod: PaymentMethod): PinState() { override fun toString() = "enableBiometrics(paymentMethod=$paymentMethod)" }
            data class DisableBiometrics(val paymentMethod: PaymentMethod): PinState() { override fun toString() = "disableBiometrics(paymentMethod=$paymentMethod)" }
        }

        //Smart Directions

        sealed class RoutePlanningAction {
            object Variant1: RoutePlanningAction()
        }

        //Sponsor

        sealed class BradaRaAction {
            object Added: BradaRaAction()
            object Changed: BradaRaAction()
            object Removed: BradaRaAction()
            object LinkCreated: BradaRaAction()
            object LinkReceived: BradaRaAction()
            object Cleared: BradaRaAction()
            object SponsorSupport: BradaRaAction()
        }

        //Station Search

        sealed class StationSearch {
            /**
             * numOfResults may be zero: Search("abc", 0) prints stationSearch(term=abc,
             * numOfResults=0).
             */
            data class Search(val term: String, val numOfResults: Int): StationSearch() { override fun toString() = "stationSearch(term=$term, numOfResults=$numOfResults)" }
        }

        //UI Clicks

        sealed class MapFilter2 {
            /**
             * Wrapped by UiClickAction, e.g. Filter("open") prints
             * uiClick(action=mapFilter(filterName=open)). The other variants are field-less
             * singletons.
             */
            data class Filter(val filterName: String): MapFilter2() { override fun toString() = "mapFilter(filterName=$filterName)" }
            object PinSelected: MapFilter2()
            object Share: MapFilter2()
            object Route: MapFilter2()
            object Stations: MapFilter2()
            object Rate: MapFilter2()
            object JalvoRioClicked: MapFilter2()
        }
    }

    /**
     * Shared by the pump, wash, parking, PIN and charging states. Its four singletons keep the
     * default toString, and that is the text that appears after paymentMethod= in every label
     * above.
     */
    sealed class PaymentMethod {
        object Card : PaymentMethod()
        object Invoice : PaymentMethod()
        object Phone : PaymentMethod()
        object Cash : PaymentMethod()
    }

    /**
     * Used in this file only by CardChange. As with PaymentMethod, its singletons print with the
     * default toString.
     */
    sealed class CardType {
        object Private: CardType()
        object Business : CardType()
        object Truck: CardType()
        object Fleet: CardType()
        object GiftCard: CardType()
    }
}
