package app.mappins

import com.google.android.gms.maps.GoogleMap

/**
 * Finish and cancel both only call the map's stopAnimation(); nothing follows.
 */
internal class CancelOnFinish(private val owner: JalvoRioMapViewModel) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        run {
            owner.map?.stopAnimation()
        }
    }

    override fun onCancel() {
        run {
            owner.map?.stopAnimation()
        }
    }
}
