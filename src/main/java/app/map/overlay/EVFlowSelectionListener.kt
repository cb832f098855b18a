/*
 * Forwards spinner selections to an EV flow listener: the selected position indexes EVFlow's
 * declared values, and a cleared selection reports the value at index 7.
 */
package app.map.overlay

import android.view.View
import android.widget.AdapterView
import shape.dk.okbil.pages.find.ev_charging.debug.EVFlow
import shape.dk.okbil.pages.find.ev_charging.debug.OnItemSelectedListener

class EVFlowSelectionListener(private val listener: OnItemSelectedListener) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        listener.onFlowSelected(EVFlow.values()[position])
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        listener.onFlowSelected(EVFlow.values()[7])
    }
}
