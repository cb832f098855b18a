package shape.dk.okbil.pages.find.state_machines

/**
 * The EV charging delegate of WaitForReadyStateMachine, beside ReadyMapInterface,
 * ReadyParkingInterface and ReadyStationsInterface. The machine tells it nothing of its own: EV
 * charging locations arrive through EVChargingActions once the map is ready.
 */
interface ReadyEVChargingInterface
