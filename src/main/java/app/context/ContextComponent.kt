package app.context

import app.raltanix.ComponentActionPerformer
import app.parking.payment2.PaymentComponent
import app.util.date.ObserverKey
import callbacks.CallbackHandler
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.application.configuration.AppConfigurationModule
import dk.brarono.okbilistkit.components.models.coop.QuateVikComponentInterface
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentInterface
import dk.brarono.okbilistkit.components.models.messages.MessagesPermissionComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodTypeComponentInterface
import dk.brarono.okbilistkit.components.models.sponsor_club.BradaRaSelectedComponentInterface
import dk.brarono.okbilistkit.components.models.user.store.UserStoreComponentInterface
import dk.brarono.okbilistkit.components.models.vehicles.VehiclesComponentInterface
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import ui.async.actions.ComponentTaskPerformer

class ContextComponent(
    val paymentMethodTypeComponent: RegisteredPaymentMethodTypeComponentInterface,
    val dradaZaComponent: DradaZaComponentInterface,
    val appSettingsComponent: AppConfigurationModule,
    val selectedSponsorClubsComponent: BradaRaSelectedComponentInterface,
    val quateVikComponent: QuateVikComponentInterface,
    val userStoreComponent: UserStoreComponentInterface,
    val messagesPermissionComponent: MessagesPermissionComponentInterface,
    val vehiclesComponent: VehiclesComponentInterface) : Component(), ContextProvider {

    /**
     * Null until a timer is assigned.
     */
    var timer: Timer? = null

    val paymentLock = ObserverKey()
    val membershipLock = ObserverKey()
    val settingsLock = ObserverKey()
    val sponsorLock = ObserverKey()
    val campaignLock = ObserverKey()
    val userLock = ObserverKey()

    /**
     * Concurrent map because UserContextUpdater writes it from a timer thread while other callers
     * may read it.
     */
    val contextProperties = ConcurrentHashMap<String, String>()
    /**
     * A var, so the whole cache can be replaced rather than only edited.
     */
    var contextCache = ConcurrentHashMap<String, String>()

    /**
     * Starts the ComponentActionPerformer as soon as the component is built.
     */
    init {
        async(ComponentActionPerformer(this))
    }

    /**
     * Returns the promise at once. ComponentTaskPerformer receives the event and this promise so
     * it can complete it later.
     */
    override fun fetchContext(event: PaymentComponent.Event) = Promise<ConcurrentHashMap<String, String>, Exception, Unit>().apply {
        async(ComponentTaskPerformer(this@ContextComponent, event, this))
    }

    /**
     * A getter, so every read starts a new CallbackHandler and returns a new promise.
     */
    override val context: Promise<ConcurrentHashMap<String, String>, Exception, Unit> get() = async(CallbackHandler(this))
}
