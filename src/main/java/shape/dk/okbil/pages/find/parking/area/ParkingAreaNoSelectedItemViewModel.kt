/*
 * Forwards a view click to the selected callback given at construction.
 */
package shape.dk.okbil.pages.find.parking.area

import android.view.View

class ParkingAreaNoSelectedItemViewModel(val selected: () -> Unit) {
    fun onClicked(v: View) {
        selected()
    }
}
