/*
 * Holds the current find filters and publishes each change as a FindFiltersPage on stream. Station
 * facilities and the EV-charging flag start from persisted caches. They are replaced whenever the
 * receipts state or the EV feature-enabled stream emits. Each setter updates its field, notifies
 * the stream and then writes the cache. Parking is fixed at construction from the app kind. The
 * init block schedules both subscriptions inside async and then calls notifyPage once.
 */
package dk.brarono.okbilistkit.components.pages.find

import app.cache.FallbackCache
import dk.brarono.componentkit2.Component
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.sharedapplication.AppKind
import features.FeatureState
import features.ModelFeature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import logging.Logger2
import app.checkout.PaymentMethodState2 as FeatureModel
import streams.ValueStream as ObservableValue
import app.util.date.ObserverKey
import app.binding.BindingKeys as StationFeature

class FindFiltersPageComponent(
    mModelFeature: ModelFeature<FeatureModel>,
    evChargingComponent: EVChargingComponentProtocol,
    private val appConfiguration: AppKind?
) :
    Component(), FindFiltersPageComponentProtocol {

    /**
     * True only for the consumer app kind; null or any other kind gives false, and it is never
     * changed afterwards.
     */
    private val allowsParking = appConfiguration == AppKind.consumer
    private val allowsEVCache = FallbackCache("filters-allows-ev-cache", true, Boolean.serializer(), false)
    /**
     * Read once at construction, so the first page shows the last persisted value before the EV
     * stream emits.
     */
    private var allowsEVCharging = this.allowsEVCache.readCache()

    /**
     * Its last argument is this app kind's default facility list from
     * StationFacility.defaultValues.
     */
    private val stationFiltersCache = FallbackCache(
        "filters-station-facilities-cache",
        true,
        ListSerializer(StationFacility.StationFacilitySerializer),
        StationFacility.defaultValues(appConfiguration)
    )

    private var stationFilters = this.stationFiltersCache.readCache()

    /**
     * Seeded with the cached values, so the stream holds a page before any feature state arrives.
     */
    override val stream: ObservableValue<ObserverKey, Exception, FindFiltersPage> =
        ObservableValue(this::async, FindFiltersPage(stationFilters, allowsParking, allowsEVCharging))
    private val observerKey = ObserverKey()

    /**
     * Builds a new page from the three current fields, so each setter must assign its field before
     * calling this.
     */
    private fun notifyPage() {
        val page = FindFiltersPage(stationFilters, allowsParking, allowsEVCharging)
        Logger2.e(page.toString())
        stream.notify(page)
    }

    /**
     * Observers get the new value before it is written to the cache.
     */
    private fun setAllowsEVCharging(value: Boolean) {
        allowsEVCharging = value
        notifyPage()
        allowsEVCache.writeCache(value)
    }

    /**
     * Replaces the whole list rather than merging, so a feature update discards any previously
     * cached selection.
     */
    private fun setStationFilters(value: List<StationFacility>) {
        stationFilters = value
        notifyPage()
        stationFiltersCache.writeCache(value)
    }

    /**
     * With the feature ENABLED the result is fuel, wash, changingTable, shop and adBlue; in every
     * other state it is the first four only.
     */
    private fun allowedStationFacilities(stationFeature: StationFeature): List<StationFacility> {
        val facilities = arrayListOf(
            StationFacility.fuel,
            StationFacility.wash,
            StationFacility.changingTable,
            StationFacility.shop
        )

        // AdBlue is only offered while its feature is enabled
        if (stationFeature.viewsProvider.state().viewKeyProvider.state().state == FeatureState.ENABLED) {
            facilities.add(StationFacility.adBlue)
        } else {
            facilities.remove(StationFacility.adBlue)
        }

        return facilities
    }

    init {
        async {
            mModelFeature.state().receipts
                .subscribe {
                    Logger2.e("[Filters] stationFeature: " + it)
                    // Each receipts emission overwrites the filters with the allowed list and
                    // persists it.
                    setStationFilters(allowedStationFacilities(it))
                }

            evChargingComponent.isFeatureEnabledStream()
                .subscribe(observerKey)
                .onMainNotification {
                    Logger2.e("[Filters] evFeature: " + it)
                    setAllowsEVCharging(it)
                }
        }

        // Publishes the cached state immediately, whenever the subscriptions first emit.
        notifyPage()
    }
}
