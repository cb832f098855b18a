/*
 * Models the filters a map can show: station-facility filters under stations, plus evCharging and
 * parking. Each filter carries string, drawable and colour resource ids, along with mutable badge
 * and selection flags. fromStationFacility turns a StationFacility into a fresh filter. Equality
 * ignores the resource ids and flags: station filters compare by facility, and each other kind
 * equals any instance of its own class. The Context-taking helpers turn the stored ids into
 * drawables only when they are called.
 */
package dk.brarono.okbilistkit.entities.find

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.bootstrap.AppState
import dk.brarono.okarrivalkit.R
import dk.brarono.okstationskit.entities.StationFacility
import kotlinx.serialization.Serializable
import util.getDrawableCompat

@Serializable
sealed class MapFilter {

    companion object {
        /**
         * Returns a new instance each call, with hasBadge and isSelected false. Fuel, unknown,
         * highway, bigCar, competitor and a null facility all map to stations.fuel. For example,
         * wash gives stations.wash() whose facility is wash. Because the when is an expression
         * with no else branch, a new StationFacility constant needs a branch here before this
         * compiles.
         */
        fun fromStationFacility(facility: StationFacility?): MapFilter = when (facility) {
            StationFacility.fuel,
            StationFacility.unknown,
            StationFacility.highway,
            StationFacility.bigCar,
            StationFacility.competitor,
            null -> stations.fuel()
            StationFacility.ev -> evCharging()
            StationFacility.wash -> stations.wash()
            StationFacility.shop -> stations.shop()
            StationFacility.adBlue -> stations.adBlue()
            StationFacility.changingTable -> stations.changingTable()
            StationFacility.truck -> stations.truck()
        }
    }

    /**
     * Primary title string. In shop, adBlue, changingTable, truck, evCharging and parking,
     * titleResCard defaults to this same resource; only fuel and wash default to a different card
     * title.
     */
    abstract val titleRes: Int

    abstract val titleResCard: Int
    /**
     * getIcon picks between iconResActive and iconResInactive by isSelected. Truck defaults both
     * to the same drawable, so its icon does not change with selection.
     */
    abstract val iconResActive: Int
    abstract val iconResInactive: Int
    /**
     * Read by getFacilityIcon, getFacilityIconWithBackground, and the exception path of
     * getFacilityStationInformationIcon.
     */
    @get:DrawableRes abstract val facilityIconRes: Int

    // icon used by the station information view
    @get:DrawableRes abstract val facilityStationInformationIcon: Int

    /**
     * Within this class, colorRes is consumed only by getFacilityIconWithBackground, as the
     * background colour.
     */
    abstract val colorRes: Int
    /**
     * Both flags are mutable and left out of every equals/hashCode here, so toggling them keeps a
     * filter's equality and hash unchanged, e.g. while it sits in a HashSet.
     */
    abstract var hasBadge: Boolean
    abstract var isSelected: Boolean

    /**
     * Groups the filters tied to a StationFacility. Their identity is the facility value, not the
     * subclass.
     */
    @Serializable
    sealed class stations : MapFilter() {

        /**
         * Sole input to stations equality and hashing.
         */
        abstract val facility: StationFacility

        /**
         * Also the fallback filter for the unmapped facilities and for null in
         * fromStationFacility.
         */
        @Serializable
        class fuel(
            override val facility: StationFacility = StationFacility.fuel,
            @StringRes override val titleRes: Int = R.string.filter_item_pump,
            @StringRes override val titleResCard: Int = R.string.filter_item_pump_card,
            @DrawableRes override val iconResActive: Int = R.drawable.map_filter_tank_active,
            @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_tank_inactive,
            @DrawableRes override val facilityIconRes: Int = R.drawable.icon_map_facility_station,
            @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.icon_general_facility_station,
            @ColorRes override val colorRes: Int = R.color.filter_item_pump,
            override var hasBadge: Boolean = false,
            override var isSelected: Boolean = false
        ) : stations()

        @Serializable
        class wash(
            override val facility: StationFacility = StationFacility.wash,
            @StringRes override val titleRes: Int = R.string.filter_item_wash,
            @StringRes override val titleResCard: Int = R.string.washhall,
            @DrawableRes override val iconResActive: Int = R.drawable.map_filter_wash_active,
            @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_wash_inactive,
            @DrawableRes override val facilityIconRes: Int = R.drawable.icon_map_facility_wash,
            @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.icon_general_facility_wash,
            @ColorRes override val colorRes: Int = R.color.filter_item_wash,
            override var hasBadge: Boolean = false,
            override var isSelected: Boolean = false
        ) : stations()

        @Serializable
        class shop(
            override val facility: StationFacility = StationFacility.shop,
            @StringRes override val titleRes: Int = R.string.filter_item_shop,
            @StringRes override val titleResCard: Int = R.string.filter_item_shop,
            @DrawableRes override val iconResActive: Int = R.drawable.map_filter_kaffe_active,
            @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_kaffe_inactive,
            @DrawableRes override val facilityIconRes: Int = R.drawable.icon_map_facility_shop,
            @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.icon_general_facility_store,
            @ColorRes override val colorRes: Int = R.color.filter_item_shop,
            override var hasBadge: Boolean = false,
            override var isSelected: Boolean = false
        ) : stations()

        @Serializable
        class adBlue(
            override val facility: StationFacility = StationFacility.adBlue,
            @StringRes override val titleRes: Int = R.string.filter_item_ad_blue,
            @StringRes override val titleResCard: Int = R.string.filter_item_ad_blue,
            @DrawableRes override val iconResActive: Int = R.drawable.map_filter_adblue_active,
            @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_adblue_inactive,
            @DrawableRes override val facilityIconRes: Int = R.drawable.icon_map_facility_adblue,
            @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.icon_general_facility_ad_blue,
            @ColorRes override val colorRes: Int = R.color.filter_item_ad_blue,
            override var hasBadge: Boolean = false,
            override var isSelected: Boolean = false
        ) : stations()

        @Serializable
        class changingTable(
            override val facility: StationFacility = StationFacility.changingTable,
            @StringRes override val titleRes: Int = R.string.filter_item_clean,
            @StringRes override val titleResCard: Int = R.string.filter_item_clean,
            @DrawableRes override val iconResActive: Int = R.drawable.map_filter_pusle_active,
            @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_pusle_inactive,
            @DrawableRes override val facilityIconRes: Int = R.drawable.icon_map_facility_vacuum,
            @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.icon_general_facility_vacuum,
            @ColorRes override val colorRes: Int = R.color.filter_item_clean,
            override var hasBadge: Boolean = false,
            override var isSelected: Boolean = false
        ) : stations()

        @Serializable
        class truck(
            override val facility: StationFacility = StationFacility.truck,
            @StringRes override val titleRes: Int = R.string.filter_item_truck,
            @StringRes override val titleResCard: Int = R.string.filter_item_truck,
            @DrawableRes override val iconResActive: Int = R.drawable.pin_icon_medium_truck,
            @DrawableRes override val iconResInactive: Int = R.drawable.pin_icon_medium_truck,
            @DrawableRes override val facilityIconRes: Int = R.drawable.ic_popover_info_truck,
            @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.station_info_truck,
            @ColorRes override val colorRes: Int = R.color.filter_item_truck,
            override var hasBadge: Boolean = false,
            override var isSelected: Boolean = false
        ) : stations()

        /**
         * Any two stations with equal facility are equal, whatever their subclass or other
         * properties. Because facility is a constructor parameter, fuel(facility =
         * StationFacility.wash) equals wash(). Non-stations objects fall to identity equality.
         */
        override fun equals(other: Any?): Boolean = when (other) {
            is stations -> facility == other.facility
            else -> super.equals(other)
        }

        /**
         * Keeps the hash consistent with equals by hashing only facility.
         */
        override fun hashCode() = facility.hashCode()
    }

    /**
     * Has no facility. The icon and title ids are defaults that callers may override without
     * affecting equality.
     */
    @Serializable
    class evCharging(
        @StringRes override val titleRes: Int = R.string.STATION_PRODUCT_SECTION_HEADER_EV,
        @StringRes override val titleResCard: Int = R.string.STATION_PRODUCT_SECTION_HEADER_EV,
        @DrawableRes override val iconResActive: Int = R.drawable.map_filter_ev_active,
        @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_ev_inactive,
        @DrawableRes override val facilityIconRes: Int = R.drawable.icon_map_facility_ev,
        @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.icon_general_facility_ev,
        @ColorRes override val colorRes: Int = R.color.ev_green,
        override var hasBadge: Boolean = false,
        override var isSelected: Boolean = false
    ) : MapFilter() {
        /**
         * Every evCharging equals every other evCharging, regardless of constructor arguments or
         * flags.
         */
        override fun equals(other: Any?) = when (other) {
            is evCharging -> true
            else -> super.equals(other)
        }

        /**
         * Uses the Java class's hash so all instances share one hash, matching the class-only
         * equals.
         */
        override fun hashCode() = evCharging::class.java.hashCode()
    }

    /**
     * fromStationFacility never returns parking, so parking filters are only created by direct
     * construction.
     */
    @Serializable
    class parking(
        @StringRes override val titleRes: Int = R.string.filter_item_parking,
        @StringRes override val titleResCard: Int = R.string.filter_item_parking,
        @DrawableRes override val iconResActive: Int = R.drawable.map_filter_parkering_active,
        @DrawableRes override val iconResInactive: Int = R.drawable.map_filter_parkering_inactive,
        @DrawableRes override val facilityIconRes: Int = R.drawable.logo_station_gas,
        @DrawableRes override val facilityStationInformationIcon: Int = R.drawable.station_info_truck,
        @ColorRes override val colorRes: Int = R.color.color_parking_blue,
        override var hasBadge: Boolean = false,
        override var isSelected: Boolean = false
    ) : MapFilter() {
        override fun equals(other: Any?) = when (other) {
            is parking -> true
            else -> super.equals(other)
        }

        override fun hashCode() = parking::class.java.hashCode()
    }

    /**
     * Decides active or inactive at call time and does not cache the result. After isSelected
     * changes, the caller must call getIcon again to get the matching drawable.
     */
    fun getIcon(context: Context): Drawable? = ContextCompat.getDrawable(
        context,
        if (isSelected) iconResActive else iconResInactive
    )

    /**
     * If ContextCompat.getDrawable throws any Exception for facilityIconRes, the same id is
     * retried through the getDrawableCompat extension on Context.
     */
    fun getFacilityIcon(context: Context): Drawable? = try {
        ContextCompat.getDrawable(context, facilityIconRes)
    } catch (ex: Exception) {
        context.getDrawableCompat(facilityIconRes)
    }

    /**
     * Facility icon together with the filter's background color.
     */
    fun getFacilityIconWithBackground(
    ): FacilityIconWithBackground {
        // Captures only the two resource ids, so the holder needs no Context; the actual drawable
        // and colour are resolved later by its getters.
        return FacilityIconWithBackground(
            iconRes = facilityIconRes,
            backgroundColorRes = colorRes
        )
    }

    /**
     * Same try-then-getDrawableCompat pattern as getFacilityIcon, but the first attempt loads
     * facilityStationInformationIcon.
     */
    fun getFacilityStationInformationIcon(context: Context): Drawable? = try {
        ContextCompat.getDrawable(context, facilityStationInformationIcon)
     } catch (e: Exception) {
        context.getDrawableCompat(facilityIconRes)
    }

    /**
     * As a data class, two holders are equal when both resource ids match.
     */
    data class FacilityIconWithBackground @JvmOverloads constructor(
        @DrawableRes val iconRes: Int,
        @ColorRes val backgroundColorRes: Int
    ) {
        /**
         * Resolves the colour int through AppState.appContext on every read; nothing is cached, so
         * each access performs a resource lookup.
         */
        val background
            get() =
                ContextCompat.getColor(
                    AppState.appContext,
                    backgroundColorRes
                )

        /**
         * Loads a new drawable from AppState.appContext on every read; callers wanting one shared
         * instance must keep the returned value.
         */
        val icon: Drawable?
            get() = ContextCompat.getDrawable(
                AppState.appContext,
                iconRes
            )
    }
}
