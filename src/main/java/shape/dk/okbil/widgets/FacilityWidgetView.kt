/*
 * Fills a grid with one tile per station facility, showing an icon and a title. Each tile's icon
 * and title come from the map filter that matches the facility. Each call replaces whatever tiles
 * the grid held before, and a null or empty list leaves the grid empty.
 */
package shape.dk.okbil.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import app.pages.FacilityWidget
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility

class FacilityWidgetView(context: Context?, attrs: AttributeSet?)

    : GridLayout(context, attrs) {
    fun setFacilityContent(facilities: List<StationFacility>?) {
        if (childCount > 0) {
            removeAllViews()
        }
        if (facilities == null || facilities.isEmpty()) {
            return
        }
        // Tiles flow left to right, four to a row.
        orientation = HORIZONTAL
        columnCount = 4
        rowCount = 2
        for (i in facilities.indices) {
            val widget: FacilityWidget = FacilityWidget(context)
            val facility = facilities[i]
            facilities.get(i).name
            // Fill the widget with the facility's icon and title
            View.inflate(widget.context, R.layout.view_station_information_filter_widget, widget)
            // The facility is converted to a MapFilter because the icon and title resources are
            // read from the filter, not from the facility.
            val filter = MapFilter.fromStationFacility(facility)
            val iconView = widget.findViewById<View>(R.id.filterIcon) as ImageView
            iconView.setImageDrawable(filter.getFacilityStationInformationIcon(widget.context))
            (widget.findViewById<View>(R.id.filterTitle) as TextView).setText(filter.titleResCard)
            addView(widget)
        }
    }
}
