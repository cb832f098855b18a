/*
 * Wraps the map fragment's view in a TouchableWrapper so touches on the map can be observed. The
 * fragment is the wrapper's listener and passes each reported point on to whatever listener was
 * registered through setUpdateMapAfterUserInterection. Points that arrive before a listener is
 * registered are dropped. getView returns the unwrapped map view, while the wrapper is the view
 * that is actually attached to the layout.
 */
package shape.dk.okbil.pages.find

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.SupportMapFragment
import shape.dk.okbil.CustomApplication

class OkSupportMapFragment : SupportMapFragment(), UpdateMapAfterUserInterection {
    lateinit var mTouchView: TouchableWrapper
    private var updateMapAfterUserInterection: UpdateMapAfterUserInterection? = null
    var onDestroyViewCallback: (() -> Unit)? = null
    var mOriginalContentView: View? = null

    public override fun getView(): View? {
        return mOriginalContentView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val extendedOriginalContentView = super.onCreateView(inflater, parent, savedInstanceState)
        mOriginalContentView = extendedOriginalContentView
        mTouchView = TouchableWrapper(CustomApplication.context, this)
        mTouchView.addView(extendedOriginalContentView)
        return mTouchView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs only after the superclass teardown has finished.
        onDestroyViewCallback?.invoke()
    }

    override fun onUpdateMapAfterUserInterection(point: Point) {
        updateMapAfterUserInterection?.onUpdateMapAfterUserInterection(point)
    }

    fun setUpdateMapAfterUserInterection(updateMapAfterUserInterection2: UpdateMapAfterUserInterection) {
        this.updateMapAfterUserInterection = updateMapAfterUserInterection2
    }
}
