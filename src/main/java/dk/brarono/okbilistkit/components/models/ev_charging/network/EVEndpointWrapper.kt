/*
 * Adapts the Retrofit EVEndpoint to the EV charging components' request protocols by turning each
 * Retrofit Call into a RetroPromise. Every override builds a fresh Call on the wrapped service,
 * passing the same arguments in the same order, and hands it to RetroPromise.wrap without
 * executing it here. No state is kept between calls, so the methods can be used in any order.
 */
package dk.brarono.okbilistkit.components.models.ev_charging.network

import dk.brarono.evchargingkit.entities.EVChargingFeatureShowEV
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVChargingLocationsRequest
import dk.brarono.evchargingkit.entities.EVChargingMapBoundingBoxRequest
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.evchargingkit.entities.EVChargingStationIdLookupResult
import dk.brarono.evchargingkit.entities.EVChargingStationRequest
import dk.brarono.evchargingkit.entities.EVGeoZone
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingLocationsRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingReceiptRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequest
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartRequestMobilePay
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStartResponse
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationIdLookupRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStationsRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequest
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopRequestComponent
import dk.brarono.okbilistkit.components.models.ev_charging.EVChargingStopResponse
import dk.brarono.okbilistkit.components.models.ev_charging.FreeEVChargingStartRequest
import dk.brarono.okbilistkit.components.models.ev_charging.feature_flag.EVChargingFeatureRequestComponent
import dk.brarono.okbilistkit.network.RetroPromise
import torsaria.definitions.PaymentTransactionData

/**
 * Implements eight protocol interfaces, so the same instance can be handed to any component that
 * needs one of them. All methods share the one service.
 */
class EVEndpointWrapper(val service: EVEndpoint) :
    EVChargingLocationsRequestComponent.GetChargingLocations,
    EVChargingStationsRequestComponent.GetChargingStations,
    EVChargingStationsRequestComponent.GetChargingStation,
    EVChargingStartRequestComponent.EVChargingStartCharging,
    EVChargingStopRequestComponent.EVChargingStopEVCharging,
    EVChargingReceiptRequestComponent.EVChargingReceipt,
    EVChargingFeatureRequestComponent.EVChargingShowFeature,
    EVChargingStationIdLookupRequestComponent.EVChargingStationLookupRequestProtocol
{
    // The etag passes straight through. A null value leaves off the If-None-Match header, and how
    // a 304 reply surfaces to the caller is decided by RetroPromise.wrap.
    override fun chargingStations(
        etag: String?,
        boundingBoxRequest: EVChargingMapBoundingBoxRequest
    ): RetroPromise<List<EVGeoZone>> =
        RetroPromise.wrap(service.chargingStations(etag, boundingBoxRequest))

    override fun chargingLocations(
        etag: String?,
        request: EVChargingLocationsRequest
    ): RetroPromise<List<EVChargingLocation>> =
        RetroPromise.wrap(service.chargingLocations(etag, request))

    override fun chargingStation(
        etag: String?,
        evChargingStationRequest: EVChargingStationRequest
    ): RetroPromise<EVChargingStation> =
        RetroPromise.wrap(service.chargingStation(etag, evChargingStationRequest))

    // The protocol's method name differs from the service's chargingStationIdLookup. The ID is
    // substituted into the globalEvseId path rather than sent in a body.
    override fun chargingStationLookup(connectorUnitId: String): RetroPromise<EVChargingStationIdLookupResult> =
        RetroPromise.wrap(service.chargingStationIdLookup(connectorUnitId))

    // Each invocation creates a new Call, and Retrofit lets a Call execute only once, so repeating
    // a request means calling this method again.
    override fun startEVCharging(request: EVChargingStartRequest): RetroPromise<EVChargingStartResponse> =
        RetroPromise.wrap(service.startEVCharging(request))

    override fun startEVChargingMobilePay(request: EVChargingStartRequestMobilePay): RetroPromise<EVChargingStartResponse> =
        RetroPromise.wrap(service.startEVChargingMobilePay(request))

    // Posts FreeEVChargingStartRequest to RemoteCharging/startFree and returns the same response
    // type as the paid start methods.
    override fun startFreeEVCharging(request: FreeEVChargingStartRequest): RetroPromise<EVChargingStartResponse> =
        RetroPromise.wrap(service.startFreeEVCharging(request))

    override fun stopEVCharging(request: EVChargingStopRequest): RetroPromise<EVChargingStopResponse> =
        RetroPromise.wrap(service.stopEVCharging(request))

    // Maps to the service's getEvReceipt. The token becomes a path segment of the quick receipt
    // URL, so it is sent without a request body.
    override fun getEVReceipt(chargingToken: String): RetroPromise<PaymentTransactionData.EVChargingPaymentTransactionData> =
        RetroPromise.wrap(service.getEvReceipt(chargingToken))

    // Takes no arguments, because the feature flag is read by a plain GET on Feature/showEl.
    override fun showEV(): RetroPromise<EVChargingFeatureShowEV> =
        RetroPromise.wrap(service.showEV())
}
