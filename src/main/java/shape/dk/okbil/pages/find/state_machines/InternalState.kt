package shape.dk.okbil.pages.find.state_machines

/**
 * The readiness states of WaitForReadyStateMachine.
 */
internal sealed class InternalState {
    object notReady : InternalState()
    object ready : InternalState()
    object done : InternalState()
}
