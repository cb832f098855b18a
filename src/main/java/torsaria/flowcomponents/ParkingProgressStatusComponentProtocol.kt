/*
 * Monitors status, emitting ParkingProgressStatusUpdate values through the promise's progress
 * channel.
 */
package torsaria.flowcomponents

import dk.brarono.componentkit2.Promise

interface ParkingProgressStatusComponentProtocol {
    fun monitorStatus(): Promise<Unit, Exception, ParkingProgressStatusUpdate>
    fun stopMonitoring()
}
