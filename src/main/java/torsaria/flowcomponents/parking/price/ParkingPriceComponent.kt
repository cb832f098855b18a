package torsaria.flowcomponents.parking.price

import dk.brarono.componentkit2.Promise
import dk.brarono.parkingkit.entities.ParkingPrice
import dk.brarono.parkingkit.entities.ParkingRequestError

import java.util.concurrent.Executor

import torsaria.flowcomponents.Vehicle
import torsaria.flowcomponents.parking.product_selection.EndTimeUpdate

/** Component that manages parking price request jobs */
class ParkingPriceComponent(private val parkingPriceRequestComponentCreator: ParkingPriceRequestComponentCreatorProtocol) : ParkingPriceComponentProtocol {

    /** Current job, if any */
    override var currentJob: Job? = null

    /** Notifies the price results of the jobs */
    override val response: Promise<Void, Exception, ParkingPriceResult> = Promise()

    /** Executes the price request of a job */
    private fun executeJob(job: Job, queue: Executor) {
        // Kept on the job so the next cancelCurrentJobAndFireOffNew call can cancel this request.
        // The result callback runs on queue.
        job.priceRequestPromise = this.parkingPriceRequestComponentCreator
                .create()
                .price(job.currentSelectedEndTime.endTime, job.currentSelectedVehicle?.id)
                .onResult({ result ->
                    // Ignore results of jobs that are no longer current
                    val currentJob = this.currentJob ?: return@onResult
                    // Results of a replaced job are dropped even if its request was not cancelled
                    // in time, so response only reports the latest selection.
                    if (job.id != currentJob.id) {
                        return@onResult
                    }

                    // A missing value counts as failure, whatever the error holds.
                    val parkingPrice = result.getValue() as ParkingPrice?

                    // Failure
                    if (parkingPrice == null) {
                        job.parkingPrice = null
                        job.isDone = true
                        this.currentJob = job
                        // If the result carries no error either, an unknown error is reported.
                        val parkingError = result.getError() as ParkingRequestError? ?: ParkingRequestError.unknownError()
                        this.response.notify(ParkingPriceResult.failure(parkingError))
                        return@onResult
                    }

                    // Success
                    job.parkingPrice = parkingPrice
                    job.isDone = true
                    this.currentJob = job
                    this.response.notify(ParkingPriceResult.success(parkingPrice))
                }, queue)
    }

    /**
    * Cancels the previous job and fires off a new one
    *
    * @param queue: Queue for creating and executing a job
    * @param endTimeUpdate: If nil, the end time of the previous job is used
    */
    override fun cancelCurrentJobAndFireOffNew(endTimeUpdate: EndTimeUpdate?, vehicle: Vehicle?, queue: Executor) {
        // Cancel previous job
        this.currentJob?.priceRequestPromise?.cancel()

        // Fall back to the previous job's end time
        val endTime = endTimeUpdate ?: this.currentJob?.currentSelectedEndTime ?: return

        // Fire off new job
        val job = Job(JobId(), null, endTime, vehicle)
        // Set before executing so the callback's id check accepts this job's result. From here on
        // the previous job's results are ignored.
        this.currentJob = job
        this.executeJob(job, queue)
    }
}
