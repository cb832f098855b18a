/*
 * Serves the device's payment methods and credit agreements from one repository read, in three
 * shapes: all cards, the agreements wrapped with the user's validation status, and the cards of no
 * agreement. One-off queries each read the repository afresh and map the pair, and writes go
 * straight to the repository. Observers are kept by key in three weak maps. The first observer
 * starts a single repository subscription. Each repository report, plus a fresh read whenever an
 * observer joins, is mapped and pushed to every observer of each kind. Stopping completes that
 * observer's promise.
 */
package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.device.CreditAgreementRepository
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus
import dk.brarono.okbilistkit.entities.credit_agreement.AppCreditAgreement
import dk.brarono.okdevicekit.entities.CreditAgreement
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import java.util.WeakHashMap

/**
 * The device's payment methods and credit agreements, as the repository keeps them. The payment
 * methods are the cards of no credit agreement followed by the cards of each agreement; an
 * agreement counts as validated when the user is. Observers get the current value at once and
 * every change after.
 */
class RegisteredPaymentMethodsAndCreditAgreementsComponent(
    private val repository: CreditAgreementRepository,
    private val userValidationMonitor: RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface
) : Component(), RegisteredPaymentMethodsAndCreditAgreementsComponentInterface {

    /**
     * Key of this component's own subscription to the repository, which observeRepository makes
     * once.
     */
    private val repositoryObserverKey = ObserverKey()
    /**
     * Set the first time observeRepository runs and never cleared in this class, so the repository
     * is subscribed to at most once.
     */
    private var isObservingRepository = false
    /**
     * The observers are weakly keyed. Once a caller drops its ObserverKey, the entry can vanish
     * from the map without a stop call, and it then gets no further notifications.
     */
    private val paymentMethodObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, ArrayList<PaymentCard2>>>()
    private val creditAgreementObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, ArrayList<AppCreditAgreement>>>()
    private val notAssociatedObservers = WeakHashMap<ObserverKey, Promise<Unit, Exception, ArrayList<PaymentCard2>>>()

    /**
     * Each call reads the repository afresh. For example, two cards outside agreements plus
     * agreements holding one and three cards give six cards, in that order.
     */
    override fun paymentMethods(): Promise<ArrayList<PaymentCard2>, RegisteredPaymentMethodError, Unit> =
        async { _ -> mapped(repository.getCreditAgreements().waitForResult()) { allPaymentMethods(it) } }

    /**
     * Waits on the user validation status as well as on the repository; see appCreditAgreements.
     */
    override fun creditAgreements(): Promise<ArrayList<AppCreditAgreement>, RegisteredPaymentMethodError, Unit> =
        async { _ -> mapped(repository.getCreditAgreements().waitForResult()) { appCreditAgreements(it.second) } }

    override fun paymentMethodsNotAssociatedWithCreditAgreement(): Promise<ArrayList<PaymentCard2>, RegisteredPaymentMethodError, Unit> =
        async { _ -> mapped(repository.getCreditAgreements().waitForResult()) { it.first } }

    /**
     * Only the cards of agreements are searched, so a card outside every agreement, or having no
     * agreements at all, gives false.
     */
    override fun isGarnoLorAssociatedWithCreditAgreement(garnoLorId: String): Promise<Boolean, RegisteredPaymentMethodError, Unit> =
        async { _ ->
            mapped(repository.getCreditAgreements().waitForResult()) { pair ->
                pair.second.any { agreement -> agreement.okCards.any { it.id == garnoLorId } }
            }
        }

    /**
     * Writes notify no observer here; observers hear of a change only through the repository's own
     * observation, which observeRepository subscribes to.
     */
    override fun added(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> = repository.added(card)

    override fun update(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> = repository.update(card)

    override fun delete(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> = repository.delete(card)

    override fun observePaymentMethods(key: ObserverKey): Promise<Unit, Exception, ArrayList<PaymentCard2>> {
        val promise = Promise<Unit, Exception, ArrayList<PaymentCard2>>()
        // The promise is returned before the queued performer has run. stopObservingPaymentMethods
        // passes the same number, 0, so the two calls agree on which list is meant.
        async(RegisteredPaymentMethodsAndCreditAgreementsDataPerformer(this, key, promise, 0))
        return promise
    }

    override fun observeCreditAgreements(key: ObserverKey): Promise<Unit, Exception, ArrayList<AppCreditAgreement>> {
        val promise = Promise<Unit, Exception, ArrayList<AppCreditAgreement>>()
        async(RegisteredPaymentMethodsAndCreditAgreementsDataPerformer(this, key, promise, 1))
        return promise
    }

    override fun observePaymentMethodsNotAssociatedWithCreditAgreement(key: ObserverKey): Promise<Unit, Exception, ArrayList<PaymentCard2>> {
        val promise = Promise<Unit, Exception, ArrayList<PaymentCard2>>()
        async(RegisteredPaymentMethodsAndCreditAgreementsDataPerformer(this, key, promise, 2))
        return promise
    }

    override fun stopObservingPaymentMethods(key: ObserverKey) {
        async(RegisteredPaymentMethodsAndCreditAgreementsPerformer(this, key, 0))
    }

    override fun stopObservingCreditAgreements(key: ObserverKey) {
        async(RegisteredPaymentMethodsAndCreditAgreementsPerformer(this, key, 1))
    }

    override fun stopObservingPaymentMethodsNotAssociatedWithCreditAgreement(key: ObserverKey) {
        async(RegisteredPaymentMethodsAndCreditAgreementsPerformer(this, key, 2))
    }

    /**
     * Carries a repository result over to another value type. A success is transformed, an error
     * is passed on unchanged, and any other result type becomes a cancellation, so transform only
     * ever sees a successful value.
     */
    private fun <V> mapped(
        result: Result<Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>, RegisteredPaymentMethodError>,
        transform: (Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>) -> V
    ): Result<V, RegisteredPaymentMethodError> = when (result.resultType) {
        Result.ResultType.SUCCESS -> success(transform(result.value))
        Result.ResultType.ERROR -> error(result.error)
        else -> cancelled()
    }

    private fun appCreditAgreements(creditAgreements: List<CreditAgreement>): ArrayList<AppCreditAgreement> {
        // One status lookup serves the whole list, so every agreement gets the same flag. It is
        // true only when the result holds validated; any other outcome of the lookup marks them
        // all false.
        val isValidated = userValidationMonitor.userValidationStatus.waitForResult().value == UserValidationStatus.validated
        return ArrayList(creditAgreements.map { AppCreditAgreement(it, isValidated) })
    }

    /**
     * Sends the current lists to every observer; called on the component's executor.
     */
    private fun notifyObservers(pair: Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>) {
        // Each list is built only when someone observes it, which for agreements also skips the
        // wait on the validation status. One built list is shared by all observers of that kind.
        if (paymentMethodObservers.isNotEmpty()) {
            val paymentMethods = allPaymentMethods(pair)
            paymentMethodObservers.values.forEach { it.notify(paymentMethods) }
        }
        if (creditAgreementObservers.isNotEmpty()) {
            val agreements = appCreditAgreements(pair.second)
            creditAgreementObservers.values.forEach { it.notify(agreements) }
        }
        // These observers get the repository's own list instance, with no copy made.
        notAssociatedObservers.values.forEach { it.notify(pair.first) }
    }

    /**
     * Starts listening to the repository once, with the first observer; the repository's first
     * report reaches every observer.
     */
    private fun observeRepository() {
        // A later observer needs a first value too, so the current state is read and pushed again.
        // Every registered observer gets it, not only the new one, and a failed read sends
        // nothing.
        if (isObservingRepository) {
            repository.getCreditAgreements().waitForResult().value?.let { notifyObservers(it) }
            return
        }
        isObservingRepository = true
        // Notifications arrive on the component's executor, where notifyObservers is meant to run.
        repository.observeCreditAgreements(repositoryObserverKey)
            .onNotification(executor) { pair -> notifyObservers(pair) }
        repository.getCreditAgreements().waitForResult().value?.let { notifyObservers(it) }
    }

    companion object {
        private fun allPaymentMethods(pair: Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>): ArrayList<PaymentCard2> {
            // Copies the unassociated cards first, so adding the agreements' cards never changes
            // the repository's list.
            val paymentMethods = ArrayList<PaymentCard2>(pair.first)
            pair.second.forEach { paymentMethods.addAll(it.okCards) }
            return paymentMethods
        }

        @JvmStatic
        fun observePaymentMethodsAction(component: RegisteredPaymentMethodsAndCreditAgreementsComponent, key: ObserverKey, promise: Promise<Unit, Exception, ArrayList<PaymentCard2>>) {
            // Registering the same key again replaces the earlier promise, which this class then
            // neither notifies nor completes.
            component.paymentMethodObservers[key] = promise
            component.observeRepository()
        }

        @JvmStatic
        fun observeCreditAgreementsAction(component: RegisteredPaymentMethodsAndCreditAgreementsComponent, key: ObserverKey, promise: Promise<Unit, Exception, ArrayList<AppCreditAgreement>>) {
            component.creditAgreementObservers[key] = promise
            component.observeRepository()
        }

        @JvmStatic
        fun observePaymentMethodsNotAssociatedAction(component: RegisteredPaymentMethodsAndCreditAgreementsComponent, key: ObserverKey, promise: Promise<Unit, Exception, ArrayList<PaymentCard2>>) {
            component.notAssociatedObservers[key] = promise
            component.observeRepository()
        }

        @JvmStatic
        fun stopObservingPaymentMethodsAction(component: RegisteredPaymentMethodsAndCreditAgreementsComponent, key: ObserverKey) {
            // Removing the key completes the observer's promise with Unit. An unknown key, or one
            // already gone from the weak map, does nothing.
            component.paymentMethodObservers.remove(key)?.returnValue(Unit)
        }

        @JvmStatic
        fun stopObservingCreditAgreementsAction(component: RegisteredPaymentMethodsAndCreditAgreementsComponent, key: ObserverKey) {
            component.creditAgreementObservers.remove(key)?.returnValue(Unit)
        }

        @JvmStatic
        fun stopObservingPaymentMethodsNotAssociatedAction(component: RegisteredPaymentMethodsAndCreditAgreementsComponent, key: ObserverKey) {
            component.notAssociatedObservers.remove(key)?.returnValue(Unit)
        }
    }
}
