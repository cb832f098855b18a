/*
 * Numbers each created TransactionRequestComponent from 1 with a per-creator counter, so only the
 * second create() yields one that reports an available transaction.
 */
package app.fake

import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface
import torsaria.flowcomponents.TransactionRequestComponentInterface

class TransactionRequestComponentCreator : TransactionRequestComponentCreatorInterface {
    private var counter = 0

    override fun create(): TransactionRequestComponentInterface = TransactionRequestComponent(
        ++counter
    )
}
