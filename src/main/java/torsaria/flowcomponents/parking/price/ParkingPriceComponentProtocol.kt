package torsaria.flowcomponents.parking.price

import dk.brarono.componentkit2.Promise

import java.util.concurrent.Executor

import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate

/** Component that manages parking price request jobs */
interface ParkingPriceComponentProtocol {

    /** Notifies the price results of the jobs */
    val response: Promise<Void, Exception, ParkingPriceResult>

    /** Current job, if any */
    val currentJob: Job?

    /**
     * Cancels the previous job and fires off a new one
     * @param queue: Queue for creating and executing a job
     * @param endTimeUpdate: If nil, the end time of the previous job is used
     */
    fun cancelCurrentJobAndFireOffNew(endTimeUpdate: EndTimeUpdate? = null, vehicle: Vehicle?, queue: Executor)
}
