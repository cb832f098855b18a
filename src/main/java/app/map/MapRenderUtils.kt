/*
 * Map drawing helpers: one renders a marker layout to a bitmap with an optional text label, one
 * maps a visible-degrees value to one of three zoom levels, and one turns the first leg of a route
 * into a coloured polyline. createMarkerBitmap takes the same MapZoomLevel values that
 * zoomLevelFor returns, and the pickup flag sets both the label offset and the route colour.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bootstrap.AppState
import app.constants.ColorResources
import app.mappins.RouteLoadResult
import app.ui2.TypefaceCache
import app.utils.viewToBitmap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolylineOptions
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.components.models.map.route.RouteDecode
import dk.brarono.okbilistkit.entities.map.MapZoomLevel
import dk.brarono.okbilistkit.entities.map.Route
import java.util.ArrayList

// Inflates the marker layout, fills in the optional label and the icon, and renders it to a bitmap.
fun createMarkerBitmap(marketViewText: String?, imgMarketRes: Int, isPickupMarker: Boolean, zoomLevel: MapZoomLevel): Bitmap {
    val appState = AppState
    // The parent is null because the view is rendered to a bitmap rather than added to a layout
    // here.
    val inflate = (appState.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.markerview, null)
    val marketTxt = inflate.findViewById<View>(R.id.txt_marker) as TextView
    val markerContainer = inflate.findViewById<View>(R.id.marker_container) as LinearLayout
    
    // A null label hides both the text and its container, so only the icon is left.
    if (marketViewText != null) {
        val typefaceCache = TypefaceCache
        
        val font = typefaceCache.loadFont(
                appState.appContext,
                dk.brarono.okarrivalkit.R.font.kievit_ot_medium
        )
        marketTxt.setTypeface(font)
        marketTxt.setVisibility(View.VISIBLE)
        markerContainer.setVisibility(View.VISIBLE)
        marketTxt.setText(marketViewText)
        
        // Vertical offset of the label depends on the marker kind and the zoom level
        var heightOffset: Float
        // Pickup labels move down 20 px at furthestOut and 50 px at medium or furthestIn; every
        // other marker moves 20 px at all levels.
        if (isPickupMarker) {
            heightOffset = when (zoomLevel) {
                MapZoomLevel.furthestOut -> 20f
                MapZoomLevel.furthestIn,
                MapZoomLevel.medium -> 50f
            }
        } else {
            heightOffset = when (zoomLevel) {
                MapZoomLevel.furthestOut,
                MapZoomLevel.medium,
                MapZoomLevel.furthestIn -> 20f
            }
        }
        markerContainer.setTranslationY(heightOffset)
    } else {
        markerContainer.setVisibility(View.GONE)
        marketTxt.setVisibility(View.GONE)
    }
    
    val markerImage = inflate.findViewById<View>(R.id.img_marker) as ImageView
    markerImage.setImageResource(imgMarketRes)
    
    return viewToBitmap(inflate)
}

fun zoomLevelFor(
        visibleDegrees: Float
): MapZoomLevel {
    // The Float is widened to Double before the comparison, so a Float 10.7 becomes slightly less
    // than 10.7 and gives furthestOut. 12.0 and 13.5 give medium, 13.6 gives furthestIn, and NaN
    // fails both tests and also gives furthestIn.
    val degrees = visibleDegrees.toDouble()
    return when {
        degrees < 10.7 -> MapZoomLevel.furthestOut
        degrees in 10.7..13.5 -> MapZoomLevel.medium
        else -> MapZoomLevel.furthestIn
    }
}

// Collects the points of every step of the first leg into a polyline; returns null when there are none.
fun buildRoutePolyline(route: Route, showPickupStyle: Boolean): RouteLoadResult? {
    val decodedRoute = ArrayList<LatLng>()
    // Only the first leg is used; an empty legs list makes get(0) throw.
    val caluclatedRoute = route.legs.get(0)
    val steps = caluclatedRoute.steps
    // Each step adds its start point, then its decoded points, then its end point, so a coordinate
    // where two steps meet can appear twice.
    steps.forEach { step ->
        val startLocation = LatLng(step.start_location.lat, step.start_location.lng)
        decodedRoute.add(startLocation)
        val details = step.polyline.points
        val decodeRoute = RouteDecode.decodePoly(details)
        decodedRoute.addAll(decodeRoute)
        decodedRoute.add(LatLng(step.end_location.lat, step.end_location.lng))
    }
    // With no steps there are no points, and the function then returns null instead of an empty
    // line.
    val planned = if (decodedRoute.size > 0) {
        PolylineOptions().apply {
            width(12f)
            for (point in decodedRoute) {
                add(point)
            }
        }
    } else null
    
    if (planned == null) {
        return null
    }
    // Pickup routes use routeColor and all others use poiTimeTextColor; the same flag is also
    // stored in the result.
    planned.color(if (showPickupStyle) ColorResources.routeColor else ColorResources.poiTimeTextColor)
    
    return RouteLoadResult(planned, showPickupStyle)
}
