/*
 * Supplies the default station facility selection for each app kind, which the filters component
 * uses as its cache fallback. The business branch and every other kind, including null, return the
 * same five facilities: fuel, wash, changingTable, shop and adBlue.
 */
@file:JvmName("FindFiltersPageComponentKt")

package dk.brarono.okbilistkit.components.pages.find

import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.sharedapplication.AppKind

fun StationFacility.Companion.defaultValues(appConfiguration: AppKind?): List<StationFacility> {
    return when (appConfiguration) {
        AppKind.business -> listOf(
            StationFacility.fuel,
            StationFacility.wash,
            StationFacility.changingTable,
            StationFacility.shop,
            StationFacility.adBlue
        )
        else -> listOf(
            StationFacility.fuel,
            StationFacility.wash,
            StationFacility.changingTable,
            StationFacility.shop,
            StationFacility.adBlue
        )
    }
}
