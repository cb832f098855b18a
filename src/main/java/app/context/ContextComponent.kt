/*
 * Collects string context properties and hands them to callers through promises.
 * UserContextUpdater is a TimerTask given this component, and it writes contextProperties using
 * the payment method type and selected sponsor club components. fetchContext and context both
 * complete their promises on the component's async worker with that same map. The map is
 * concurrent, so the task's writes and the promise reads may overlap.
 */
package app.context

import app.raltanix.ComponentActionPerformer
import app.parking.payment2.PaymentComponent
import app.util.date.ObserverKey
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

/**
 * The injected components. UserContextUpdater reads paymentMethodTypeComponent and
 * selectedSponsorClubsComponent from here through with(component).
 */
class ContextComponent(
    val paymentMethodTypeComponent: RegisteredPaymentMethodTypeComponentInterface,
    val dradaZaComponent: DradaZaComponentInterface,
    val appSettingsComponent: AppConfigurationModule,
    val selectedSponsorClubsComponent: BradaRaSelectedComponentInterface,
    val quateVikComponent: QuateVikComponentInterface,
    val userStoreComponent: UserStoreComponentInterface,
    val messagesPermissionComponent: MessagesPermissionComponentInterface,
    val vehiclesComponent: VehiclesComponentInterface) : Component(), ContextProvider {

    var timer: Timer? = null

    val paymentLock = ObserverKey()
    val membershipLock = ObserverKey()
    val settingsLock = ObserverKey()
    val sponsorLock = ObserverKey()
    val campaignLock = ObserverKey()
    val userLock = ObserverKey()

    /**
     * Holds keys such as okapp.cards.count with string values. UserContextUpdater adds and removes
     * entries here, and fetchContext and context both complete with this map.
     */
    val contextProperties = ConcurrentHashMap<String, String>()
    var contextCache = ConcurrentHashMap<String, String>()

    init {
        async(ComponentActionPerformer(this))
    }

    /**
     * Returns the promise at once; it is completed on this component's worker with the context
     * properties as they stand then.
     */
    override fun fetchContext(event: PaymentComponent.Event) = Promise<ConcurrentHashMap<String, String>, Exception, Unit>().apply {
        async(Runnable { returnValue(contextProperties) })
    }

    /**
     * A getter, so every read returns a new promise, completed with the context properties.
     */
    override val context: Promise<ConcurrentHashMap<String, String>, Exception, Unit>
        get() = async<ConcurrentHashMap<String, String>, Exception, Unit> { _ -> success(contextProperties) }
}
