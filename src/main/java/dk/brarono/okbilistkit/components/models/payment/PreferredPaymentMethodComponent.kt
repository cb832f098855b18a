/*
 * Keeps the user's preferred payment method as an id in PreferenceStore and rebuilds a typed
 * PreferredPaymentMethod from it by looking the id up through the registered payment method
 * component. setPreferredPaymentMethod writes the id and pushes an exists status to the registered
 * observers. observePreferredPaymentMethod registers a promise and sends the current status, which
 * it reads back through preferredPaymentMethod. setPreferredPaymentMethodMobilePay passes the
 * first MobilePay entry from the payment method list to the same setter, and each public method
 * does its store and lookup work inside async blocks.
 */
package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.CardStatus
import app.cardstate.PaymentCard2
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okdevicekit.entities.MobilePayCard
import dk.brarono.okdevicekit.entities.GarnoLor
import dk.brarono.okdevicekit.entities.PaymentCard
import app.util.date.ObserverKey
import preferences.PreferenceStore
import java.io.IOException
import java.util.WeakHashMap

class PreferredPaymentMethodComponent : Component, PreferredPaymentMethodComponentInterface {

    /**
     * Preference keys are prefixed with the class name. The id key holds a card id, a card token
     * or the MobilePay constant, depending on the method type, and both setters set the flag key
     * to true.
     */
    object Keys {
        const val preferredPaymentMethodIdKey = "PreferredPaymentMethodComponent.preferredPaymentMethodIdKey"
        const val haveUserSelectedPaymentMethodKey = "PreferredPaymentMethodComponent.haveUserSelectedPaymentMethodKey"
    }

    /**
     * Observer promises are keyed by the caller's ObserverKey. As a WeakHashMap, this map drops an
     * entry once its key is no longer strongly referenced elsewhere, and removeObserver removes
     * one explicitly.
     */
    private val observers = WeakHashMap<ObserverKey, Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus>>()

    /**
     * Pushes a status to each registered promise. Only setPreferredPaymentMethod calls this, so
     * observers hear of newly set methods but never of a change to none.
     */
    private fun notifyObservers(value: PreferredPaymentMethodComponent.PreferredPaymentMethodStatus) {
        for (key in observers.keys) {
            val promise = observers[key]

            promise?.notify(value)
        }
    }

    /**
     * The same key is reused for every payment method subscription that
     * setPreferredPaymentMethodMobilePay opens.
     */
    private val paymentMethodObserverKey = ObserverKey()

    private val paymentMethodComponent: RegisteredPaymentMethodComponentInterface

    constructor(paymentMethodComponent: RegisteredPaymentMethodComponentInterface) : super() {
        this.paymentMethodComponent = paymentMethodComponent
    }


    /**
     * Marks the choice as made by the user, then waits on the payment method list for a MobilePay
     * entry. It stores that entry through setPreferredPaymentMethod, which also notifies
     * observers.
     */
    override fun setPreferredPaymentMethodMobilePay(): Unit {
        async {
            PreferenceStore.putBoolean(Keys.haveUserSelectedPaymentMethodKey, true)
            // Only the first notification that contains a MobilePay method stores it and
            // notifies observers; later notifications are ignored.
            var stored = false
            paymentMethodComponent.observePaymentMethods(paymentMethodObserverKey).onMainNotification { paymentMethodList ->
                if (stored) return@onMainNotification
                // A list with no MobilePay entry returns early without setting stored, so a later
                // list can still supply one.
                val paymentMethod = paymentMethodList.firstOrNull { it.type == dk.brarono.okdevicekit.entities.PaymentMethodType2.mobilePay } ?: return@onMainNotification
                stored = true
                setPreferredPaymentMethod(PreferredPaymentMethodComponent.PreferredPaymentMethod.createPreferedPayment(paymentMethod))
            }
        }
    }

    /**
     * Registers the promise before reading the current value, then sends one status right away:
     * exists when preferredPaymentMethod yields a method, and none when it yields no value for any
     * reason.
     */
    override fun observePreferredPaymentMethod(key: ObserverKey): Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus> {
        val promise: Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus> = Promise<Void, IOException, PreferredPaymentMethodComponent.PreferredPaymentMethodStatus>()
        async {
            observers[key] = promise

            val preferredPaymentMethod: PreferredPaymentMethodComponent.PreferredPaymentMethod? = preferredPaymentMethod().waitForResult().value
            if (preferredPaymentMethod != null) {
                promise.notify(PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists(preferredPaymentMethod))
            } else {
                promise.notify(PreferredPaymentMethodStatus.none)
            }
        }

        return promise
    }

    override fun removeObserver(key: ObserverKey): Unit {
        async {
            observers.remove(key)
        }
    }

    /**
     * Rebuilds the preferred method from the stored id in four steps, and every failing step ends
     * with the same none error: no stored id, no valid method for the id, a type with no preferred
     * variant, or a card status other than Allowed. For example, a stored token whose card is not
     * Allowed gives none.
     */
    override fun preferredPaymentMethod(): Promise<PreferredPaymentMethod, IOException, Void> {
        val promise: Promise<PreferredPaymentMethodComponent.PreferredPaymentMethod, IOException, Void> = Promise<PreferredPaymentMethodComponent.PreferredPaymentMethod, IOException, Void>()
        async {
            // A null default means nothing has been stored yet.
            val preferredPaymentMethodId: String? = PreferenceStore.get<String>(Keys.preferredPaymentMethodIdKey, null)
            if (preferredPaymentMethodId == null) {
                promise.returnError(PreferredPaymentMethodComponentError.none)
                return@async
            }

            val paymentMethod = paymentMethodComponent.validPaymentMethodWith(preferredPaymentMethodId).waitForResult().value
            if (paymentMethod == null) {
                promise.returnError(PreferredPaymentMethodComponentError.none)
                return@async
            }

            val preferredPaymentMethod = PreferredPaymentMethodComponent.PreferredPaymentMethod.createPreferedPayment(paymentMethod)
            if (preferredPaymentMethod == null) {
                promise.returnError(PreferredPaymentMethodComponentError.none)
                return@async
            }

            // Only a payment method whose card status allows use is reported as preferred
            if (paymentMethod.cardStatus is CardStatus.Allowed) {
                promise.returnValue(preferredPaymentMethod)
            } else {
                promise.returnError(PreferredPaymentMethodComponentError.none)
            }

        }

        return promise
    }

    /**
     * A null method only sets the user-selected flag and notifies nobody. For a non-null method,
     * observers get exists even when an invalid backing card left the stored id unchanged.
     */
    override fun setPreferredPaymentMethod(method: PreferredPaymentMethodComponent.PreferredPaymentMethod?): Unit {
        async {
            PreferenceStore.putBoolean(Keys.haveUserSelectedPaymentMethodKey, true)
            if (method != null) {
                if (method is PreferredPaymentMethodComponent.PreferredPaymentMethod.GarnoLorPreferredPaymentMethod) {
                    if (method.backingCard.isValid) {
                        PreferenceStore.putString(Keys.preferredPaymentMethodIdKey, method.backingCard.cardId)
                    }
                } else if (method is PreferredPaymentMethodComponent.PreferredPaymentMethod.MobilePayPreferredPaymentMethod) {
                    // MobilePay is stored as the fixed mobilePayId constant rather than as a card
                    // field.
                    PreferenceStore.putString(Keys.preferredPaymentMethodIdKey, PreferredPaymentMethodComponent.mobilePayId)
                } else if (method is PreferredPaymentMethodComponent.PreferredPaymentMethod.PaymentCardPreferredPaymentMethod) {
                    if (method.backingCard.isValid) {
                        PreferenceStore.putString(Keys.preferredPaymentMethodIdKey, method.backingCard.token)
                    }
                }

                notifyObservers(PreferredPaymentMethodComponent.PreferredPaymentMethodStatus.exists(method))
            }

        }
    }

    /**
     * Passes through the registered component's valid payment methods, turning a missing result
     * into unknownError.
     */
    override fun paymentMethods(): Promise<List<PaymentCard2>, PreferredPaymentMethodComponentError, Unit> {
        val promise: Promise<List<PaymentCard2>, PreferredPaymentMethodComponentError, Unit> = Promise<List<PaymentCard2>, PreferredPaymentMethodComponentError, Unit>()
        async {
            val paymentCards: List<PaymentCard2>? = paymentMethodComponent.validPaymentMethods().waitForResult().value
            if (paymentCards == null) {
                promise.returnError(PreferredPaymentMethodComponentError.unknownError)
                return@async
            }

            promise.returnValue(paymentCards)

        }

        return promise
    }

    /**
     * These errors extend IOException so they fit the IOException error slot of the promises
     * above. none covers every missing or unusable preferred method, and unknownError covers a
     * missing method list.
     */
    sealed class PreferredPaymentMethodComponentError : IOException() {
        object none : PreferredPaymentMethodComponentError()
        object unknownError : PreferredPaymentMethodComponentError()
    }

    sealed class PreferredPaymentMethod(val type: PreferredPaymentMethod.Type) {

        enum class Type {
            garnoLor,
            mobilePay,
            paymentCard,
        }

        companion object {
            /**
             * Maps a PaymentCard2 to the variant for its type and casts it to the matching entity
             * class, so the object's class must agree with its type. Any other type gives null,
             * which preferredPaymentMethod reports as none.
             */
            @JvmStatic
            fun createPreferedPayment(paymentMethod: PaymentCard2): PreferredPaymentMethodComponent.PreferredPaymentMethod? {
                return when (paymentMethod.type) {
                    dk.brarono.okdevicekit.entities.PaymentMethodType2.garnoLor -> {
                        PreferredPaymentMethodComponent.PreferredPaymentMethod.GarnoLorPreferredPaymentMethod(paymentMethod as GarnoLor)
                    }
                    dk.brarono.okdevicekit.entities.PaymentMethodType2.mobilePay -> {
                        PreferredPaymentMethodComponent.PreferredPaymentMethod.MobilePayPreferredPaymentMethod(paymentMethod as MobilePayCard)
                    }
                    dk.brarono.okdevicekit.entities.PaymentMethodType2.paymentCard -> {
                        PreferredPaymentMethodComponent.PreferredPaymentMethod.PaymentCardPreferredPaymentMethod(paymentMethod as PaymentCard)
                    }
                    else -> null
                }
            }
        }

        data class GarnoLorPreferredPaymentMethod(
            val backingCard: GarnoLor,
        ) : PreferredPaymentMethodComponent.PreferredPaymentMethod(type = Type.garnoLor)

        data class PaymentCardPreferredPaymentMethod(
            val backingCard: PaymentCard,
        ) : PreferredPaymentMethodComponent.PreferredPaymentMethod(type = Type.paymentCard)

        data class MobilePayPreferredPaymentMethod(
            val backingCard: MobilePayCard,
        ) : PreferredPaymentMethodComponent.PreferredPaymentMethod(type = Type.mobilePay)

    }

    /**
     * exists carries the current method; none means no usable method was found when observation
     * began.
     */
    sealed class PreferredPaymentMethodStatus {

        data class exists(
            val preferredPaymentMethod: PreferredPaymentMethodComponent.PreferredPaymentMethod,
        ) : PreferredPaymentMethodStatus()

        object none : PreferredPaymentMethodStatus()

    }

    companion object {

        /**
         * This value is written to the id key for MobilePay, in place of a card id or token.
         */
        private const val mobilePayId = "MobilePayCard"
    }
}
