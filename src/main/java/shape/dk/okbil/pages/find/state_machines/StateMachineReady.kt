/*
 * Two-valued flag telling whether a state machine is ready.
 */
package shape.dk.okbil.pages.find.state_machines

sealed class StateMachineReady {
    object ready : StateMachineReady()
    object notReady : StateMachineReady()
}
