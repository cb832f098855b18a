/*
 * Lets a debug screen pick one of the EV flows, records the pick, and passes it to the shared
 * emulator state; it can also clear the sessions cache.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import dk.brarono.okbilistkit.components.pages.find.map.EVChargingDebugPageComponent
import logging.log

class EVChargingDebugFlowViewModel(
        val evChargingDebugPageComponent: EVChargingDebugPageComponent
) :
        OnItemSelectedListener
{
    val items: List<EVFlow> = EVFlow.values().toList()
    val isLoading = ObservableBoolean(false)
    // Starts from the flow the shared stream already holds, or none when it holds nothing, so the
    // screen shows the current pick.
    val selection = ObservableField(EVEmulatorState.flowStream.value ?: EVFlow.none)

    fun onClearCacheClicked(view: View) {
        evChargingDebugPageComponent.clearSessionsCache()
    }

    override fun onFlowSelected(evFlow: EVFlow) {
        log("selected flow $evFlow")
        selection.set(evFlow)
        val flowStream = EVEmulatorState.flowStream
        // The emit is handed to the stream's own dispatcher rather than made here.
        flowStream.dispatcher { flowStream.emit(evFlow) }
    }

}
