/*
 * Bundles a stop request component, a session repository and a tracking provider as public
 * properties, and declares ParkingStopComponentProtocol without adding any members of its own.
 */
package app.parking

import app.parking.payment.ParkingSessionRepository
import app.parking.payment.ParkingStopComponentProtocol
import dk.brarono.componentkit2.Component
import torsaria.ParkingTrackingProviderInterface
import torsaria.flowcomponents.ParkingStopRequestComponentProtocol

class ParkingStopComponent constructor(
        val requestComponent: ParkingStopRequestComponentProtocol,
        val sessionsComponent: ParkingSessionRepository,
        val trackingProvider: ParkingTrackingProviderInterface
) : Component(), ParkingStopComponentProtocol
