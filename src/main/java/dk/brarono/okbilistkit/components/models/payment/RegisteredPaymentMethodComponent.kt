/*
 * Serves the registered payment methods. Every list or look-up reads the whole list from the
 * service provider inside async, blocks on it, and filters it in memory. Observation relays the
 * provider's progress and errors, and stops the provider's observation when the returned promise
 * ends. added, update and delete go straight to the provider.
 */
package dk.brarono.okbilistkit.components.models.payment

import app.cardstate.PaymentCard2
import app.util.date.ObserverKey
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.componentkit2.Result
import dk.brarono.okdevicekit.entities.errors.RegisteredPaymentMethodError

/**
 * The user's registered payment methods, read from the service provider. A look-up that finds no
 * payment method ends with nonExistantPaymentMethod.
 */
class RegisteredPaymentMethodComponent(
    private val serviceProvider: RegisteredPaymentMethodComponentServiceProviderInterface
) : Component(), RegisteredPaymentMethodComponentInterface {

    /**
     * The identity transform returns the list as read.
     */
    override fun allPaymentMethods(): Promise<List<PaymentCard2>, RegisteredPaymentMethodError, Unit> =
        async { _ -> paymentMethodsResult { it } }

    override fun validPaymentMethods(): Promise<List<PaymentCard2>, RegisteredPaymentMethodError, Unit> =
        async { _ -> paymentMethodsResult { list -> list.filter { it.isValid } } }

    /**
     * On duplicate ids, the first one in the list wins.
     */
    override fun paymentMethodWithId(id: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit> =
        async { _ -> paymentMethodResult { list -> list.firstOrNull { it.id == id } } }

    /**
     * Both the id and isValid must match; a card that exists but is invalid ends as
     * nonExistantPaymentMethod.
     */
    override fun validPaymentMethodWith(id: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit> =
        async { _ -> paymentMethodResult { list -> list.firstOrNull { it.id == id && it.isValid } } }

    override fun paymentMethodWithToken(token: String): Promise<PaymentCard2, RegisteredPaymentMethodError, Unit> =
        async { _ -> paymentMethodResult { list -> list.firstOrNull { it.token == token } } }

    override fun observePaymentMethods(key: ObserverKey): Promise<Unit, Exception, List<PaymentCard2>> {
        val promise = Promise<Unit, Exception, List<PaymentCard2>>()
        serviceProvider.observePaymentMethods(key)
            .onNotification(executor) { promise.notify(it) }
            .onError({ promise.returnError(it) }, executor)
        // The caller's promise ending in any way, whether by error or by being settled, removes
        // the provider observer under the same key.
        promise.onResult({ serviceProvider.stopObservingPaymentMethods(key) }, executor)
        return promise
    }

    /**
     * No async and no mapping: the provider's promise is returned as is.
     */
    override fun added(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> = serviceProvider.added(card)

    override fun update(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> = serviceProvider.update(card)

    override fun delete(card: PaymentCard2): Promise<Void, RegisteredPaymentMethodError, Unit> = serviceProvider.delete(card)

    private fun <V> paymentMethodsResult(transform: (List<PaymentCard2>) -> V): Result<V, RegisteredPaymentMethodError> {
        val result = serviceProvider.paymentMethods().waitForResult()
        return when (result.resultType) {
            // The transform runs only on success; an error passes through, and any other result
            // type becomes cancelled.
            Result.ResultType.SUCCESS -> success(transform(result.value))
            Result.ResultType.ERROR -> error(result.error)
            else -> cancelled()
        }
    }

    private fun paymentMethodResult(find: (List<PaymentCard2>) -> PaymentCard2?): Result<PaymentCard2, RegisteredPaymentMethodError> {
        // Reuses the list read, with find as the transform, so the value is the match or null.
        val result = paymentMethodsResult(find)
        if (result.resultType != Result.ResultType.SUCCESS) {
            // Any result other than success, cancelled included, ends as an error: the read's own
            // error, or unknown() when it has none.
            return error(result.error ?: RegisteredPaymentMethodError.unknown())
        }
        // No match, for example an id missing from the list, ends as nonExistantPaymentMethod.
        return result.value?.let { success(it) } ?: error(RegisteredPaymentMethodError.nonExistantPaymentMethod())
    }
}
