/*
 * A factory that builds a new TransactionRequestComponent from the stored API creator on every
 * create call; since apiCreator is a var, replacing it affects only components created afterwards.
 */
package app.payment

import torsaria.HTTP.APIDictionaryComponentCreatorInterface
import torsaria.flowcomponents.TransactionRequestComponentCreatorInterface
import torsaria.flowcomponents.TransactionRequestComponentInterface

/**
 * As a data class, two creators are equal when their apiCreator values are equal.
 */
data class TransactionRequestComponentCreator(var apiCreator: APIDictionaryComponentCreatorInterface) : TransactionRequestComponentCreatorInterface {
    override fun create(): TransactionRequestComponentInterface {
        return TransactionRequestComponent(apiCreator)
    }
}
