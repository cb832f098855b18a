/*
 * Adapts a nearby-services component into a plain click callback.
 */
package shape.dk.okbil.pages.find

import shape.dk.okbil.pages.find.nearby_services.NearbyServices
import shape.dk.okbil.pages.find.nearby_services.NearbyServicesComponentProtocol

/**
 * Returns a bound method reference, so the component passed here is captured once, and each call
 * forwards its NearbyServices argument to onNearbyServicesPressed.
 */
internal fun MapViewModelNearbyServicesButtonViewModel1 (
    nearbyServicesComponentProtocol: NearbyServicesComponentProtocol,
): (NearbyServices) -> Unit =
    nearbyServicesComponentProtocol::onNearbyServicesPressed
