/*
 * Wraps one vehicle as a list row. Its name, spinner flag and first or last position are
 * observables for a layout to bind. A tap resolves the promise it was given with that vehicle, but
 * only while the row is clickable.
 */
package shape.dk.okbil.pages.find.station.popover.shared

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.componentkit2.Promise
import torsaria.paymentauthorization.garnolor.providers.GarnoLorVehicleProviderVehicle

class SharedVehicleListItemViewModel constructor(
        sharedVehicle: GarnoLorVehicleProviderVehicle,
        //This is here for when we need to send back a vehicle
        private val promise: Promise<GarnoLorVehicleProviderVehicle, Exception, Unit>?,
        isLast: Boolean,
        isFirst: Boolean) {

    val name: ObservableField<String> = ObservableField()
    val showLoading: ObservableBoolean = ObservableBoolean()
    val isLast: ObservableBoolean = ObservableBoolean(isLast)
    val isFirst: ObservableBoolean = ObservableBoolean(isFirst)

    /**
     * Starts true. The step view model turns it off for every row while one vehicle is being
     * handled.
     */
    val clickable: ObservableBoolean = ObservableBoolean(true)

    private val sharedVehicle: GarnoLorVehicleProviderVehicle

    init {
        this.sharedVehicle = sharedVehicle
        name.set(sharedVehicle.name)
    }

    /**
     * Does nothing when no promise was given or the row is disabled, and the view argument is not
     * read.
     */
    fun onClick(v : View) {
        if(promise != null) {
            if (clickable.get()) {
                promise.returnValue(sharedVehicle)
            }
        }

    }
}
