/*
 * View operations the onboarding map page component invokes after a flow ends, from showing
 * filters to routing toward the nearest station.
 */
package shape.dk.okbil.pages.new_onboarding.components.page

import dk.brarono.okbilistkit.entities.find.MapFilter
import dk.brarono.okstationskit.entities.StationProtocol

internal interface OnboardingFindMapViewProtocol {
    fun showOnboardingFilterView()
    fun selectFilter(filter: MapFilter)
    fun showStationCard(station: StationProtocol)
    fun createRouteToNearestStation()
}
