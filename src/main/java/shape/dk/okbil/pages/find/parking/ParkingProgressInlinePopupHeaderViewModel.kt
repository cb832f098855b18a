/*
 * Holds the header's texts and badge colour as Compose state that the header composable reads.
 */
package shape.dk.okbil.pages.find.parking

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import dk.brarono.okarrivalkit.R
import shape.dk.okbil.CustomApplication

class ParkingProgressInlinePopupHeaderViewModel {
    var title: String by mutableStateOf("")
    var subTitle: String by mutableStateOf("")
    /**
     * The default colour is resolved from the application context when the object is created, so
     * that context must already be set.
     */
    var subTitleColor: Int by mutableStateOf(ContextCompat.getColor(CustomApplication.context, R.color.typical_header_color))
    var areaCode: String by mutableStateOf("")
}
