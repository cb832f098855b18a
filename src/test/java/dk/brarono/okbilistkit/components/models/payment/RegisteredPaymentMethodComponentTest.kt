/*
 * Tests RegisteredPaymentMethodComponent, and RegisteredPaymentMethodTypeComponent on top of it,
 * over a RegisteredPaymentMethodsAndCreditAgreementsComponent. That component is fed by a fake
 * Device repository returning (cards, agreements) and by a fixed user validation status. Adding a
 * card goes through the component to Device.added, which replaces the card list and notifies every
 * registered observer with the new pair. Setting failing makes every read of the device fail with
 * unknown. The tests cover listing, lookup, observation, credit agreement validation and the card
 * kinds derived from the list.
 */
package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.device.CreditAgreementRepository
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okbilistkit.components.models.credit_agreement.RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface
import dk.brarono.okbilistkit.components.models.credit_agreement.UserValidationStatus
import dk.brarono.okdevicekit.entities.CreditAgreement
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import torsaria.flowcomponents.PaymentCardType
import torsaria.paymentauthorization.garnolor.GarnoLorType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The registered payment methods as the app reads them: the device's cards outside any credit
 * agreement plus the cards of each agreement, looked up, observed, and told of cards added.
 */
class RegisteredPaymentMethodComponentTest {

    /** The device's payment methods and credit agreements, as the device back end keeps them. */
    private class Device(
        var cards: ArrayList<PaymentCard2>,
        var agreements: ArrayList<CreditAgreement>,
        var failing: Boolean = false
    ) : CreditAgreementRepository {
        /**
         * Every promise handed out by observeCreditAgreements. They are never removed.
         */
        val observers = ArrayList<Promise<Unit, Exception, Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>>>()
        /**
         * Each card passed to added, in order.
         */
        val added = ArrayList<PaymentCard2>()

        override fun getCreditAgreements() =
            Promise<Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>, RegisteredPaymentMethodError, Unit>().also {
                // failing turns every read into an unknown error.
                if (failing) it.returnError(RegisteredPaymentMethodError.unknown()) else it.returnValue(Pair(cards, agreements))
            }

        override fun added(card: PaymentCard2) = Promise<Void, RegisteredPaymentMethodError, Unit>().also {
            added.add(card)
            // A new list replaces the old one, so a pair returned earlier keeps its old list.
            cards = ArrayList(cards + card)
            // Observers are notified synchronously, before added's promise settles.
            observers.forEach { observer -> observer.notify(Pair(cards, agreements)) }
            it.returnValue(null)
        }

        override fun delete(card: PaymentCard2) = Promise<Void, RegisteredPaymentMethodError, Unit>().also { it.returnValue(null) }
        override fun update(card: PaymentCard2) = Promise<Void, RegisteredPaymentMethodError, Unit>().also { it.returnValue(null) }

        /**
         * Registering sends nothing. The first list an observer of the component gets must come
         * from a separate read.
         */
        override fun observeCreditAgreements(observerKey: ObserverKey) =
            Promise<Unit, Exception, Pair<ArrayList<PaymentCard2>, ArrayList<CreditAgreement>>>().also { observers.add(it) }
    }

    /**
     * A fixed validation status. Its observer never sends changes.
     */
    private class Validation(val status: UserValidationStatus) : RegisteredPaymentMethodsAndCreditAgreementsComponentUserValidationMonitoringInterface {
        override val userValidationStatus: Promise<UserValidationStatus, Exception, Unit>
            get() = Promise<UserValidationStatus, Exception, Unit>().also { it.returnValue(status) }

        override fun observeUserValidationStatus(key: ObserverKey) = Promise<Unit, Exception, UserValidationStatus>()
    }

    /** Observers are kept only while their key is reachable: the test holds it. */
    private val observerKey = ObserverKey()

    private val paymentCard = PaymentCard(token = "card-token", name = "Visa", number = "4571 xxxx xxxx 1234")
    private val companyCard = GarnoLor(token = "ok-token", cardId = "ok-1", cardNumber = "7071 0000 0000 0001")
    /**
     * Blocked, so it is listed among all payment methods but not among the valid ones.
     */
    private val blockedCompanyCard = GarnoLor(token = "ok-blocked", cardId = "ok-2", cardNumber = "7071 0000 0000 0002", isBlocked = true)

    /**
     * One card on the device plus one agreement holding the company card and the blocked card.
     */
    private fun device() = Device(
        arrayListOf(paymentCard),
        arrayListOf(CreditAgreement(name = "Firma A/S", okCards = listOf(companyCard, blockedCompanyCard)))
    )

    /**
     * Returns the payment-method component together with the combined component it wraps, since
     * some tests call the latter directly.
     */
    private fun components(device: Device, status: UserValidationStatus = UserValidationStatus.notValidated) =
        RegisteredPaymentMethodsAndCreditAgreementsComponent(device, Validation(status)).let {
            Pair(RegisteredPaymentMethodComponent(it), it)
        }

    /**
     * Waits up to 5 seconds for a result and fails with "no answer" otherwise. The callback runs
     * on the thread that completes the promise.
     */
    private fun <V, E> Promise<V, E, *>.await(): Result<V, E> {
        val latch = CountDownLatch(1)
        var result: Result<V, E>? = null
        onResult({ result = it; latch.countDown() }, { it.run() })
        assertTrue("no answer", latch.await(5, TimeUnit.SECONDS))
        return result!!
    }

    @Test
    fun listsTheDevicesCardsAndTheCardsOfItsCreditAgreements() {
        val (paymentMethods, _) = components(device())

        // The device's own cards come first, then each agreement's cards in their order, the
        // blocked one included.
        assertEquals(listOf("card-token", "ok-token", "ok-blocked"), paymentMethods.allPaymentMethods().await().value!!.map { it.token })
        // A blocked card is registered but cannot pay.
        assertEquals(listOf("card-token", "ok-token"), paymentMethods.validPaymentMethods().await().value!!.map { it.token })
    }

    @Test
    fun looksUpByTokenAndIdAndReportsAMissingOne() {
        val (paymentMethods, _) = components(device())

        assertEquals(companyCard, paymentMethods.paymentMethodWithToken("ok-token").await().value)
        // A PaymentCard is found by id "card-token", the same string as its token.
        assertEquals(paymentCard, paymentMethods.paymentMethodWithId("card-token").await().value)
        // An unknown token is a nonExistantPaymentMethod error, not a null value.
        assertTrue(paymentMethods.paymentMethodWithToken("unknown").await().error is RegisteredPaymentMethodError.nonExistantPaymentMethod)
        // The blocked card is found among all cards but not among the valid ones.
        assertTrue(paymentMethods.validPaymentMethodWith("ok-2").await().error is RegisteredPaymentMethodError.nonExistantPaymentMethod)
    }

    @Test
    fun aDeviceThatCannotBeReadFailsTheList() {
        val device = device().apply { failing = true }
        val (paymentMethods, _) = components(device)

        // The device's unknown error reaches the caller unchanged.
        assertTrue(paymentMethods.allPaymentMethods().await().error is RegisteredPaymentMethodError.unknown)
    }

    @Test
    fun anObserverGetsTheCurrentListAndTheListAfterACardIsAdded() {
        val device = device()
        val (paymentMethods, _) = components(device)
        val lists = ArrayList<List<String>>()
        val firstList = CountDownLatch(1)
        // Every notification counts down both latches, so this one opens on the second list.
        val secondList = CountDownLatch(2)
        paymentMethods.observePaymentMethods(observerKey).onNotification({ it.run() }) { list ->
            synchronized(lists) { lists.add(list.map { it.token }) }
            firstList.countDown()
            secondList.countDown()
        }
        assertTrue(firstList.await(5, TimeUnit.SECONDS))
        val mobileCard = PaymentCard(token = "new-token", name = "Mastercard", number = "5413 xxxx xxxx 9876")

        // Awaiting added also means the device has already notified its observers.
        paymentMethods.added(mobileCard).await()

        assertTrue(secondList.await(5, TimeUnit.SECONDS))
        assertEquals(listOf(mobileCard), device.added)
        // The first list was the current one, sent before any change.
        assertEquals(listOf("card-token", "ok-token", "ok-blocked"), lists[0])
        // The new card follows the device's existing card and comes before the agreement cards.
        assertEquals(listOf("card-token", "new-token", "ok-token", "ok-blocked"), lists[1])
    }

    @Test
    fun creditAgreementsAreValidatedOnlyForAValidatedUser() {
        // Two independent components over separate devices, differing only in validation status.
        val (_, notValidated) = components(device(), UserValidationStatus.notValidated)
        val (_, validated) = components(device(), UserValidationStatus.validated)

        val agreement = notValidated.creditAgreements().await().value!!.single()
        assertEquals("Firma A/S", agreement.creditAgreement.name)
        // For a user who is not validated, the agreement is listed but marked not validated.
        assertFalse(agreement.isValidated)
        assertTrue(validated.creditAgreements().await().value!!.single().isValidated)
        // The association is checked by an agreement card's cardId. A payment card's token is no
        // such cardId, so it answers false rather than failing.
        assertTrue(validated.isGarnoLorAssociatedWithCreditAgreement("ok-1").await().value!!)
        assertFalse(validated.isGarnoLorAssociatedWithCreditAgreement("card-token").await().value!!)
    }

    @Test
    fun theRegisteredCardKindsFollowTheRegisteredCards() {
        val device = device()
        val (paymentMethods, _) = components(device)
        val types = RegisteredPaymentMethodTypeComponent(paymentMethods)

        // Two consumer ØK cards give one kind; the Visa card without a Dankort type is no known kind.
        assertEquals(listOf(GarnoLorType.Consumer), types.availableGarnoLorTypes().await().value)
        // The Visa card was built without a card type, so it adds no known kind.
        assertEquals(emptyList<PaymentCardType>(), types.availablePaymentCardTypes().await().value)

        val kinds = LinkedBlockingQueue<List<GarnoLorType>>()
        // The keyed overload observes changes, using the key the class holds for the whole test.
        types.availableGarnoLorTypes(observerKey).onNotification({ it.run() }) { list -> kinds.put(list) }
        // The current kinds come first (the observer is registered with the device by then).
        assertEquals(listOf(GarnoLorType.Consumer), kinds.poll(5, TimeUnit.SECONDS))
        // A giftcard adds a second kind.
        paymentMethods.added(GarnoLor(token = "gift-token", cardId = "gift-1", cardNumber = "7071 0000 0000 0003", cardType = GarnoLor.CardType.giftcard)).await()
        // cardType 1 is the value that yields DanCard.
        paymentMethods.added(PaymentCard(token = "dankort-token", name = "Dankort", number = "5019 xxxx xxxx 0001", cardType = 1)).await()

        // The next kinds sent list Giftcard before Consumer, with no duplicates.
        assertEquals(listOf(GarnoLorType.Giftcard, GarnoLorType.Consumer), kinds.poll(5, TimeUnit.SECONDS))
        // A fresh read after the Dankort was added shows its DanCard kind.
        assertEquals(listOf(PaymentCardType.DanCard), types.availablePaymentCardTypes().await().value)
    }

    @Test
    fun aDeviceThatCannotBeReadFailsTheKinds() {
        val device = device().apply { failing = true }
        val (paymentMethods, _) = components(device)

        // The device's unknown error also passes through the kind lookup unchanged.
        assertTrue(RegisteredPaymentMethodTypeComponent(paymentMethods).availableGarnoLorTypes().await().error is RegisteredPaymentMethodError.unknown)
    }
}
