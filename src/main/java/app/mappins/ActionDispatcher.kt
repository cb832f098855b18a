/*
 * Forwards each event to the owner's presentAction by posting the call to ComponentKit's main
 * executor instead of running it on the caller's thread.
 */
package app.mappins

import app.jalvorio.JalvoRioEvent
import dk.brarono.componentkit2.ComponentKit

internal class ActionDispatcher(private val owner: JalvoRioMapViewModel) : Function1<JalvoRioEvent, Unit> {
    override fun invoke(action: JalvoRioEvent) {
        // Handle the action on the main thread
        ComponentKit.getMainExecutor().execute { owner.presentAction(action) }
    }
}
