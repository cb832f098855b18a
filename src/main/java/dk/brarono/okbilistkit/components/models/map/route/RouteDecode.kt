/*
 * Decodes an encoded polyline string into a list of latitude/longitude points.
 */
package dk.brarono.okbilistkit.components.models.map.route

import com.google.android.gms.maps.model.LatLng

object RouteDecode {
    /**
     * Decode poly.
     *
     * @param encoded encoded geo-location.
     *
     * @return the list
     */
    @JvmStatic
    fun decodePoly(encoded: String): ArrayList<LatLng> {
        val coordinateList = arrayListOf<LatLng>()
        val len = encoded.length
        var index = 0
        var lat = 0
        var lng = 0

        while (index < len) {
            var shift = 0
            var result = 0

            do {
                // Each character minus 63 gives five data bits plus a continuation flag (0x20),
                // and chunks are appended least significant first.
                val b = (encoded[index++].code - 63)
                result = result or ((b and 31) shl shift)
                shift += 5
            } while (b >= 0x20)

            // The lowest bit holds the sign: when it is set, the shifted value is bit-inverted, so
            // 3 becomes -2.
            val dLat = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            // Values are deltas from the previous point, so lat and lng accumulate.
            lat += dLat
            shift = 0
            result = 0

            do {
                val b = (encoded[index++].code - 63)
                result = result or ((b and 31) shl shift)
                shift += 5
            } while (b >= 0x20)

            val dLng = if (result and 1 != 0) (result shr 1).inv() else result shr 1
            lng += dLng
            // Coordinates are integers scaled by 100000, so 3850000 becomes 38.5.
            coordinateList.add(LatLng(lat / 100000.0, lng / 100000.0))
        }
        return coordinateList
    }

}
