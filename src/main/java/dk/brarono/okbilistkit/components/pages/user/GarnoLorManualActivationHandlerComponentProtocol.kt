/*
 * Contract for handling a card activation link; the promise resolves with null on success.
 */
package dk.brarono.okbilistkit.components.pages.user

import dk.brarono.componentkit2.Promise

interface GarnoLorManualActivationHandlerComponentProtocol {

    fun handleGarnoLorActivationLink(
        urlString   : String
    ) : Promise<Void, Exception, Unit>
}
