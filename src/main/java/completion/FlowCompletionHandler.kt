package completion

import dk.brarono.componentkit2.functions.Consumer
import logging.Logger

/**
 * Receives the value that ends a Smart Directions flow (the flow's promise settles with it once the
 * user is done or has cancelled) and logs it.
 */
class FlowCompletionHandler private constructor() : Consumer<Unit> {

    override fun consume(value: Unit) {
        Logger.info("[JalvoRio] [FlowCompletionHandler] flow completed")
    }

    companion object {
        @JvmField
        val instance = FlowCompletionHandler()
    }
}
