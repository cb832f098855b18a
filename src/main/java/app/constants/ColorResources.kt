/*
 * Holds app-wide color values built once when the object is first used, so AppState.appContext
 * must be set by then. routeColor and poiTimeTextColor are resolved color ints from
 * ContextCompat.getColor. The background fields are raw R.color resource ids that still need
 * resolving.
 */
package app.constants

import androidx.core.content.ContextCompat
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R

object ColorResources {
    val pumpBackground: Int = R.color.process_indicator_station_ongoing_purchase_pump_background
    val routeColor: Int = ContextCompat.getColor(AppState.appContext, R.color.route_color)
    val poiTimeTextColor: Int =
        ContextCompat.getColor(AppState.appContext, R.color.smart_directions_point_of_interest_pin_time_text_color)
    val washBackground: Int = R.color.process_indicator_station_ongoing_purchase_wash_background
    val changingTableBackground: Int = R.color.process_indicator_station_ongoing_purchase_changing_table_background
    val shopBackground: Int = R.color.process_indicator_station_ongoing_purchase_shop_background
    val adBlueBackground: Int = R.color.process_indicator_station_ongoing_purchase_ad_blue_background
}
