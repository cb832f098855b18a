/*
 * Defines the callback that reports a screen point after the user interacts with the map.
 */
package shape.dk.okbil.pages.find

import android.graphics.Point

interface UpdateMapAfterUserInterection {
    fun onUpdateMapAfterUserInterection(point: Point)
}
