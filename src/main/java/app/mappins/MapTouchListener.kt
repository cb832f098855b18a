/*
 * Receives the integer screen position of a confirmed single tap on the map.
 */
package app.mappins

import android.graphics.Point

interface MapTouchListener {
    fun onUpdateMapAfterUserInterection(locationAndroid: Point)
}
