/*
 * Map camera callback that, whether the animation finishes or is cancelled, calls stopAnimation on
 * the owner's map if one is set and then always runs onDone.
 */
package app.mappins

import com.google.android.gms.maps.GoogleMap

internal class CallbackOnFinish(private val owner: JalvoRioMapViewModel, private val onDone: () -> Unit) : GoogleMap.CancelableCallback {
    override fun onFinish() {
        run {
            owner.map?.stopAnimation()
            onDone()
        }
    }

    override fun onCancel() {
        run {
            owner.map?.stopAnimation()
            onDone()
        }
    }
}
