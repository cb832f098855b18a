/*
 * Shows the icon for one station facility. The facility is mapped to a MapFilter, and that
 * filter's facility icon is placed in the inflated layout's image view.
 */
package app.pages

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import dk.ok.android.findtank.business.R
import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationFacility

internal class FacilityWidget @JvmOverloads constructor(context: Context) :
    LinearLayout(context) {

    fun setFacilityItem(facility: StationFacility) {

        // Each call inflates the layout into this view again, so call this once per widget.
        inflate(context, R.layout.view_facility_widget, this)

        val mapFilter =  MapFilter.fromStationFacility(facility)
        val icon = findViewById<View>(R.id.facilityIcon) as ImageView
        icon.setImageDrawable(mapFilter.getFacilityIcon(context))
    }
}
