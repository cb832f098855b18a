/*
 * Serves the sponsor club list from a cache file first, and falls back to the network request,
 * writing that result back to the cache. It then joins the list with each payment method's club id
 * from the service provider. Each public call creates a promise, starts a companion-object worker
 * through async and returns the promise at once. The workers block on inner promises with
 * waitForResult. A successful select or remove reloads the payment method list and pushes it to
 * every observer promise held in the weak map. Loading the club list is refused while the
 * feature's current tag is not ENABLED.
 */
package dk.brarono.okbilistkit.components.models.sponsor_club

import app.binding.ScreenBindings
import app.cardstate.BradaRa
import app.data.CacheComponentInterface
import app.data.LocationMessagesStore
import app.dialog.NavigationPresenterCreator
import app.errorhandling.ErrorHandler
import features.FeatureState
import features.ModelFeature
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.user.flow.UserCoordinatorStatusComponentInterface
import dk.brarono.okdevicekit.entities.errors.BradaRaError
import java.io.IOException
import java.util.WeakHashMap

/**
 * Loads, caches and selects sponsor clubs for payment methods.
 */
class BradaRaComponentV2(
    private val serviceProvider: BradaRaServiceProviderInterface,
    private val feature: ModelFeature<ScreenBindings>,
    private val requestComponent: SponsorClubsRequestComponentInterface,
    private val serializationComponent: LocationMessagesStore,
    private val cacheComponent: CacheComponentInterface,
    private val bradaRaPermissionServiceProvider: BradaRaPermissionServiceProviderInterface,
    private val errorhandler: ErrorHandler
) : Component(), BradaRaComponentInterfaceV2 {

    /**
     * persistWork writes and loadBradaRaCacheWork reads this same name, so the two must keep
     * agreeing.
     */
    private val CACHE_FILE_NAME = "sponsor_clubs.json"
    /**
     * Keys are held weakly, so an observer keeps getting notifications only while its ObserverKey
     * is referenced elsewhere. Nothing here removes entries explicitly.
     */
    private val observers = WeakHashMap<ObserverKey,
        Promise<Void, BradaRaError, List<PaymentMethodBradaRa>>
        >()

    /**
     * Holds the blocking workers. Each takes the component as v and settles the promise it is
     * given. The matching public method starts it through async.
     */
    companion object {
        // Refreshes the cache straight from the request and skips the cache read. An error or a
        // null value leaves the old cache untouched and is not reported.
        private fun updateSponsorClubsWork(v: BradaRaComponentV2) {
            if (v.feature.state.fragmentsProvider.current.tag != FeatureState.ENABLED) {
                return
            }

            val sponsorClubsPromise = v.requestComponent.sponsorClubs()

            val result = sponsorClubsPromise.waitForResult()

            if (result.error != null) {
                return
            }

            if (result.value == null) {
                return
            }

            val sponsorClubs = result.value
            // The persist promise is not awaited, so the write may finish after this worker
            // returns and its outcome is not seen here.
            v.persist(sponsorClubs)
        }

        private fun sponsorClubsWork(
            v: BradaRaComponentV2,
            promise: Promise<List<BradaRa>, Exception, Void?>
        ) {

            // This check runs before the cache read, so a disabled feature fails even when a
            // cached list exists.
            if (v.feature.state.fragmentsProvider.current.tag != FeatureState.ENABLED) {
                promise.returnError(BradaRaComponentError.sponsorClubsNotAllowed())
                return
            }

            // We in first instance check if cache data exist
            val cacheSponsorClubs = v.loadBradaRaCache()
                .waitForResult().value

            // Only the value is checked, so any cache read or decode error counts as a miss. A
            // cached empty list is non-null and is returned without a network call.
            if (cacheSponsorClubs != null) {
                promise.returnValue(cacheSponsorClubs)
                return
            }

            val result = v.requestComponent.sponsorClubs().waitForResult()
            val sponsorClubs = result.value

            // A null value forwards the request's own error when there is one. Otherwise it
            // reports sponsorClubsUnavailable.
            if (sponsorClubs == null) {
                if (result.error != null) {
                    promise.returnError(result.error)
                } else {
                    promise.returnError(BradaRaComponentError.sponsorClubsUnavailable())
                }
                return
            }

            // Not awaited, so the caller may get the list before it is on disk.
            v.persist(sponsorClubs)

            promise.returnValue(sponsorClubs)
        }

        private fun bradaRaWithIdWork(
            v: BradaRaComponentV2,
            promise: Promise<BradaRa, Exception, Void?>,
            id: Int
        ) {
            // Any failure to get the list, including a disabled feature, ends as
            // bradaRaNotFound.
            val sponsorClubs = v.sponsorClubs().waitForResult().value

            // The first match wins when ids repeat. For example, clubs with ids [3, 5, 5] and id 5
            // give the first club 5, while id 7 gives bradaRaNotFound.
            val bradaRa = sponsorClubs?.firstOrNull { it.id == id }

            if (bradaRa != null) {
                promise.returnValue(bradaRa)
            } else {
                promise.returnError(BradaRaComponentError.bradaRaNotFound())
            }
        }

        private fun loadBradaRaCacheWork(
            v: BradaRaComponentV2,
            promise: Promise<List<BradaRa>, IOException, Void>
        ) {

            val result = v.cacheComponent.retrieveData(v.CACHE_FILE_NAME).waitForResult()
            val _data = result.value

            // A read error is reported as deserializationError too, so the caller cannot tell a
            // failed read from a failed decode.
            if (result.error != null || _data == null) {
                promise.returnError(BradaRaComponentError.deserializationError())
                return
            }

            val sponsorClubsOutcome =
                v.serializationComponent.deserialize(_data, Array<BradaRa>::class.java)

            val serializationResponse = sponsorClubsOutcome.waitForResult()

            if (serializationResponse.value == null) {
                if (serializationResponse.error != null) {
                    // An error that is not an IOException is wrapped so it fits this promise's
                    // IOException error type.
                    promise.returnError(serializationResponse.error as? IOException ?: IOException(serializationResponse.error))
                } else {
                    promise.returnError(BradaRaComponentError.deserializationError())
                }
                return
            }

            // Copies the decoded array into a fresh mutable list, so the list handed out is not
            // backed by the array.
            val sponsorClubs = mutableListOf<BradaRa>()
            sponsorClubs.addAll(serializationResponse.value)

            promise.returnValue(sponsorClubs)
        }

        // Serializes the list, then writes the bytes under CACHE_FILE_NAME. A null value from
        // either step becomes serializationError, whatever error lay beneath.
        private fun persistWork(
            v: BradaRaComponentV2,
            sponsorClubs: List<BradaRa>,
            promise: Promise<Boolean, IOException, Void>
        ) {
            val sponsorClubsOutcome = v.serializationComponent.serialize(sponsorClubs.toTypedArray())
            val result = sponsorClubsOutcome.waitForResult()

            if (result.value == null) {
                promise.returnError(BradaRaComponentError.serializationError())
                return
            }

            val cachePersistOutcome = v.cacheComponent.persist(result.value, v.CACHE_FILE_NAME)

            val cachePersistResult = cachePersistOutcome.waitForResult()

            if (cachePersistResult.value == null) {
                promise.returnError(BradaRaComponentError.serializationError())
                return
            }

            // Settles with the Boolean that the cache write returned.
            promise.returnValue(cachePersistResult.value)
        }

        private fun removeBradaRaForWork(
            v: BradaRaComponentV2,
            paymentMethod: BradaRaType,
            promise: Promise<Void, BradaRaError, Void>
        ) {
            val result = v.serviceProvider.removeBradaRaFor(paymentMethod = paymentMethod)
                .waitForResult()

            if (result.error != null) {
                // The error handler shows the error; the caller always gets a generic error
                v.handleError(result.error, Promise<Void, BradaRaError, Void>())

                promise.returnError(BradaRaError.unknown())
                return
            }

            // The caller is resolved before observers are refreshed, so its promise does not wait
            // for the reload.
            promise.returnValue(null)
            // Blocks this worker while the payment method list is reloaded and pushed to
            // observers. A failed reload notifies no one.
            v.handleSponsorClubsChanged()
        }

        private fun selectPaymentMethodBradaRaWork(
            v: BradaRaComponentV2,
            paymentMethod: BradaRaType,
            bradaRaId: Int,
            promise: Promise<Void, BradaRaError, Void>
        ) {
            val result = v.serviceProvider.selectPaymentMethodBradaRa(paymentMethod, bradaRaId)
                .waitForResult()

            if (result.error != null) {
                // The error handler shows the error; the caller always gets a generic error
                val errorPromise = Promise<Void, BradaRaError, Void>()
                v.handleError(result.error, errorPromise)
                // handleError settles errorPromise on every path before it returns, so this wait
                // returns at once.
                errorPromise.waitForResult()

                promise.returnError(BradaRaError.unknown())
                return
            }

            promise.returnValue(null)
            v.handleSponsorClubsChanged()
        }

        private fun paymentMethodSponsorClubsWork(
            v: BradaRaComponentV2,
            promise: Promise<List<PaymentMethodBradaRa>, BradaRaError, Void>
        ) {
            // Only the value is read, so a service error becomes a null list and ends as
            // BradaRaError.unknown.
            val pmSponsorClubs = v.serviceProvider.paymentMethodSponsorClubs().waitForResult().value

            val modifiablePmSponsorClubs = v.getModifiablePaymentMethodSponsorClubs(pmSponsorClubs)

            if (modifiablePmSponsorClubs == null) {
                promise.returnError(BradaRaError.unknown())
                return
            }

            promise.returnValue(modifiablePmSponsorClubs)
        }

        // Turns one shallow notification into full entries. A null list fails the observer's
        // promise with unknown instead of notifying it.
        private fun observePaymentMethodSponsorClubsResult(
            v: BradaRaComponentV2,
            promise: Promise<Void, BradaRaError, List<PaymentMethodBradaRa>>,
            shallowPaymentMethodSponsorClubs: List<ShallowPaymentMethodBradaRa>?
        ) {
            val modifiablePmSponsorClubs =
                v.getModifiablePaymentMethodSponsorClubs(shallowPaymentMethodSponsorClubs)

            if (modifiablePmSponsorClubs == null) {
                promise.returnError(BradaRaError.unknown())
                return
            }

            promise.notify(modifiablePmSponsorClubs)
        }

        // The promise is stored before subscribing, so handleSponsorClubsChanged can reach this
        // observer even before the service's first notification.
        private fun observePaymentMethodSponsorClubsSetup(
            v: BradaRaComponentV2,
            observerKey: ObserverKey,
            promise: Promise<Void, BradaRaError, List<PaymentMethodBradaRa>>
        ) {
            v.observers[observerKey] = promise

            val shallowPaymentMethodSponsorClubsObservable =
                v.serviceProvider.observePaymentMethodSponsorClubs(observerKey)

            // Each notification is handled on v.executor and blocks there while the club list is
            // loaded.
            shallowPaymentMethodSponsorClubsObservable.onNotification(
                v.executor,
                { shallowPaymentMethodSponsorClubs ->
                    v.run {
                        observePaymentMethodSponsorClubsResult(
                            v, promise, shallowPaymentMethodSponsorClubs
                        )
                    }
                }
            )
        }
    }

    /**
     * Skips the error handler when e is already marked handled. Otherwise it shows e and copies
     * the handler's handled flag onto it. For example, isHandled false with an answer of
     * handled=true sets e.isHandled to true and settles the promise with e. A null answer settles
     * with unknown and leaves e's flag unchanged.
     */
    private fun <T> handleError(e: BradaRaError, promise: Promise<T, BradaRaError, Void>) {
        var handled = e.isHandled

        if (!handled) {
            errorhandler.showError(e).waitForResult().value?.let {
                handled = it.handled
            } ?: run {
                promise.returnError(BradaRaError.unknown())
                return
            }
        }

        // The flag is written back onto e, so a later handleError call on the same error skips the
        // handler.
        e.isHandled = handled
        promise.returnError(e)
    }

    private fun handleSponsorClubsChanged() {
        // Blocks the calling worker until the list is rebuilt. The reload goes through the async
        // worker, not inline.
        val paymentMethodSponsorClubs = paymentMethodSponsorClubs().waitForResult().value
                ?: return

        notifyObservers(paymentMethodSponsorClubs)
    }

    /**
     * Forwards the check unchanged to the permission provider.
     */
    override fun canSelectBradaRa(
        navigationPresenterCreator: NavigationPresenterCreator,
        userCoordinatorStatus: UserCoordinatorStatusComponentInterface
    ): Promise<Void, Exception, Unit> = bradaRaPermissionServiceProvider.canSelectBradaRa(
        navigationPresenterCreator,
        userCoordinatorStatus
    )

    /**
     * The returned promise only notifies lists or fails with unknown. No path here settles it with
     * a value.
     */
    override fun observePaymentMethodSponsorClubs(observerKey: ObserverKey): Promise<Void, BradaRaError, List<PaymentMethodBradaRa>> {
        val promise = Promise<Void, BradaRaError, List<PaymentMethodBradaRa>>()

        // Setup runs through async, so the observer may not be registered yet when this returns.
        async(Runnable { observePaymentMethodSponsorClubsSetup(v = this, observerKey, promise) })

        return promise
    }

    override fun paymentMethodSponsorClubs(): Promise<List<PaymentMethodBradaRa>, BradaRaError, Void> {
        val promise = Promise<List<PaymentMethodBradaRa>, BradaRaError, Void>()

        async(Runnable { paymentMethodSponsorClubsWork(v = this, promise) })

        return promise
    }

    /**
     * Example: shallow [(device, 5), (garnoLor A, 9)] with clubs {5} gives [(device, club 5),
     * (garnoLor A, null)] before filtering. When several clubs share an id, a payment method gets
     * one entry for each of them. When the club list cannot be loaded, every entry has a null
     * club. A null input gives null.
     */
    private fun getModifiablePaymentMethodSponsorClubs(
        shallowpaymentMethodSponsorClubs: List<ShallowPaymentMethodBradaRa>?
    ): List<PaymentMethodBradaRa>? {
        // Runs once per list build, so each build rereads the cache or, on a miss, calls the
        // request.
        val sponsorClubs = sponsorClubs().waitForResult().value

        return shallowpaymentMethodSponsorClubs?.flatMap { shallowPmBradaRa ->
            val id = shallowPmBradaRa.bradaRaId

            // A payment method without a matching sponsor club is kept with no club
            sponsorClubs?.filter { it.id == id }?.map {
                PaymentMethodBradaRa(shallowPmBradaRa.paymentMethod, it)
            }?.takeIf { it.isNotEmpty() }
                ?: listOf(PaymentMethodBradaRa(shallowPmBradaRa.paymentMethod, null))
        }?.filter {
            // Device entries are always kept; an garnoLor entry is kept only when the card has a club
            // and isBradaRaChangable, so a card with no club is dropped.
            when (it.paymentMethod) {
                // The test reads the card's own bradaRaId, not the resolved club. A garnoLor entry
                // whose id matched no club therefore still passes with a null club.
                BradaRaType.device -> true
                is BradaRaType.garnoLor ->
                    it.paymentMethod.card.run { bradaRaId != null && isBradaRaChangable }
            }
        }?.toMutableList()
    }

    /**
     * Sends the same list instance to every observer promise the map still holds.
     */
    private fun notifyObservers(
        paymentMethodSponsorClubs: List<PaymentMethodBradaRa>
    ) = observers.values.forEach {
        it.notify(paymentMethodSponsorClubs)
    }

    override fun removeBradaRaFor(paymentMethod: BradaRaType): Promise<Void, BradaRaError, Void> {
        val promise = Promise<Void, BradaRaError, Void>()

        async(Runnable {
            removeBradaRaForWork(
                v = this,
                paymentMethod,
                promise = promise
            )
        })

        return promise
    }

    override fun selectPaymentMethodBradaRa(
        paymentMethod: BradaRaType,
        bradaRaId: Int
    ): Promise<Void, BradaRaError, Void> {
        val promise = Promise<Void, BradaRaError, Void>()

        async(Runnable {
            selectPaymentMethodBradaRaWork(
                v = this,
                paymentMethod,
                bradaRaId,
                promise = promise
            )
        })

        return promise
    }

    /**
     * Fire and forget: no promise is returned, so a disabled feature or a failed request stays
     * invisible to the caller.
     */
    override fun updateSponsorClubs() {
        async(Runnable { updateSponsorClubsWork(v = this) })
    }

    /**
     * The worker waits on sponsorClubs(), which runs as a second async job, so this lookup takes
     * two async hops.
     */
    override fun bradaRaWithId(id: Int): Promise<BradaRa, Exception, Void?> {
        val promise = Promise<BradaRa, Exception, Void?>()

        async(Runnable { bradaRaWithIdWork(v = this, promise = promise, id = id) })

        return promise
    }

    override fun sponsorClubs(): Promise<List<BradaRa>, Exception, Void?> {
        val promise = Promise<List<BradaRa>, Exception, Void?>()

        async(Runnable { sponsorClubsWork(v = this, promise = promise) })

        return promise
    }

    /**
     * Public but not part of the interface. It reads only the cache and never calls the request.
     */
    fun loadBradaRaCache():
            Promise<List<BradaRa>, IOException, Void> {
        val promise = Promise<List<BradaRa>, IOException, Void>()

        async(Runnable { loadBradaRaCacheWork(v = this, promise = promise) })

        return promise
    }

    /**
     * Every caller in this class discards the returned promise, so write failures go unobserved.
     */
    private fun persist(sponsorClubs: List<BradaRa>)
            : Promise<Boolean, IOException, Void> {
        val promise = Promise<Boolean, IOException, Void>()

        async(Runnable {
            persistWork(
                v = this,
                sponsorClubs = sponsorClubs,
                promise = promise
            ) })

        return promise
    }


}
