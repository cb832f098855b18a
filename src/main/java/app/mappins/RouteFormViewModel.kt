package app.mappins

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableDouble
import androidx.databinding.ObservableField
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import dk.brarono.utilitieskit.AnimationFrame

class RouteFormViewModel {
    val searchText = ObservableField("")
    val destinationText = ObservableField("")
    val loading = ObservableBoolean(false)
    val distance = ObservableDouble(0.0)

    /**
     * Holds the activity current when this model is built, until someone sets it again.
     */
    val activity = ObservableField<AppCompatActivity>(AppState.currentActivity.get())
    /**
     * Colours hold resource ids, not colour values; resolve them before drawing.
     */
    val headerColor = ObservableField(R.color.typical_header_color)
    val accentColor = ObservableField(R.color.ok_red)
    val buttonColor = ObservableField(R.color.ok_red)
    val hint = ObservableField("")
    val message = ObservableField("")
    val items = ObservableArrayList<Any>()
    val selectedItem = ObservableField<IconPair>()
    val busy = ObservableBoolean(false)
    /**
     * The route card's texts: the station (or "not found along the route"), its distance, and
     * the travel time of the shown route.
     */
    val title = ObservableField("")
    val subtitle = ObservableField("")
    val buttonText = ObservableField("")
    val isActive = ObservableBoolean(false)
    /**
     * The names the route card reads them by: the station (title), its distance (subtitle) and the
     * navigation button's text (buttonText); time is the card's own.
     */
    @JvmField val status = title
    @JvmField val duration = subtitle
    @JvmField val time = ObservableField("")
    @JvmField val price = buttonText
    val image = ObservableField(AnimationFrame.loopingFrame(AnimationFrame.FrameType.SMART_DIRECTIONS_ROUTE_LOADER))
}
