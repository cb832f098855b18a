/*
 * Wraps the map view built by SupportMapFragment in a MapTouchLayout, returns that layout from
 * onCreateView and passes itself as the layout's listener. Each onUpdateMapAfterUserInterection
 * point is forwarded to mapInteractionListener when one is set; otherwise it is dropped.
 */
package dk.brarono.smartdirectionskit.ui.views

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bootstrap.AppState
import app.mappins.MapTouchLayout
import app.mappins.MapTouchListener
import com.google.android.gms.maps.SupportMapFragment

class JalvoRioSupportMapFragment : SupportMapFragment(), MapTouchListener {

    var mapInteractionListener: MapTouchListener? = null
    var contentView: View? = null
    lateinit var mTouchView: MapTouchLayout
    
    /**
     * Reports the inner map view, not the wrapping mTouchView; null until onCreateView runs.
     */
    override fun getView(): View? {
        return contentView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        contentView = super.onCreateView(inflater, container, savedInstanceState)
        mTouchView = MapTouchLayout(AppState.context, this)
        mTouchView.addView(contentView)
        return mTouchView
    }

    // MapInteractionListener

    override fun onUpdateMapAfterUserInterection(point: Point) {
        mapInteractionListener?.onUpdateMapAfterUserInterection(point)
    }
}
