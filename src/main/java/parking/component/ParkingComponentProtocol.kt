/*
 * Combines the five parking request protocols into one type, so a single component can answer
 * sessions, start, stop, extend and price requests.
 */
package parking.component

import dk.brarono.parkingkit.components.sessions.ParkingSessionsRequestComponentProtocol
import torsaria.flowcomponents.ParkingStartRequestComponentProtocol
import torsaria.flowcomponents.ParkingStopRequestComponentProtocol
import torsaria.flowcomponents.parking.extend.ParkingExtendRequestComponentProtocol
import torsaria.flowcomponents.parking.price.ParkingPriceRequestComponentProtocol

/**
 * Declares no members of its own.
 */
interface ParkingComponentProtocol :
    ParkingSessionsRequestComponentProtocol,
    ParkingStartRequestComponentProtocol,
    ParkingStopRequestComponentProtocol,
    ParkingExtendRequestComponentProtocol,
    ParkingPriceRequestComponentProtocol
