/*
 * Callback interface whose implementer receives the EVFlow passed to onFlowSelected.
 */
package shape.dk.okbil.pages.find.ev_charging.debug

interface OnItemSelectedListener {
    fun onFlowSelected(flow: EVFlow)
}
