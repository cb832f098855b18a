package app.mappins

import com.google.android.gms.maps.GoogleMap

/**
 * Same as CancelOnFinish: finish and cancel both call only stopAnimation().
 */
internal class CancelAnimator(private val owner: JalvoRioMapViewModel) : GoogleMap.CancelableCallback {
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
