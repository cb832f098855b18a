package torsaria.flowcomponents

/**
 * Makes the component that asks the back end for a station transaction's payment.
 */
interface TransactionRequestComponentCreatorInterface {
    fun create(): TransactionRequestComponentInterface
}
