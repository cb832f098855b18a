package geo

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object LatLngUtils {
    /**
     * The centre of the smallest bounds that hold all the points.
     */
    fun center(points: Array<LatLng>): LatLng {
        val builder = LatLngBounds.builder()
        points.forEach { builder.include(it) }
        return builder.build().center
    }
}
