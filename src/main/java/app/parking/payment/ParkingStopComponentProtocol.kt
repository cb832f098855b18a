package app.parking.payment

/**
 * The component that stops parking sessions; its work is queued on it by the notification actions.
 */
interface ParkingStopComponentProtocol
