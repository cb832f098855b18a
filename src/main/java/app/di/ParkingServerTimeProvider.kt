/*
 * Builds a ParkingServerTimeComponent over a request component using the transaction service
 * factory's default service creator.
 */
package app.di

import servertime.ParkingServerTimeComponent
import torsaria.HTTP.ParkingServerTimeRequestComponent

object ParkingServerTimeProvider : () -> ParkingServerTimeComponent {
    /**
     * The !! makes invoke throw NullPointerException whenever getTransactionServiceFactory returns
     * null.
     */
    override fun invoke() = AppComponentFactory.run {
        ParkingServerTimeComponent(
            ParkingServerTimeRequestComponent(
                getTransactionServiceFactory(errorHandler)!!.defaultServiceCreator
            )
        )
    }
}
