package shape.dk.okbil.pages.find.state_machines

/**
 * Private to this file, so no code outside it can name these states.
 */
private sealed class InternalState {
    object notReady : InternalState()
    object ready : InternalState()
    object done : InternalState()
}
