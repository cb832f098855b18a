/*
 * Reacts to the end of an onboarding flow by driving the find-map view. At construction it
 * subscribes to the coordinator's completed-flow notifications. Each completed notification shows
 * the filter view. A parking page then selects the parking filter; any other page subscribes to
 * location-type updates. For fuel or wash pages, a location update shows the current station's
 * card or asks for a route to the nearest station.
 */
package shape.dk.okbil.pages.new_onboarding.components.page

import java.io.IOException
import app.di.AppComponentFactory
import app.dispatch3.LocationOnboardingCoordinator
import app.dispatch3.SubscribeTask
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowCoordinatorComponentProtocol
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowLocationType
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingObject
import dk.brarono.okbilistkit.entities.find.MapFilter
import app.util.date.ObserverKey

internal class OnboardingFindMapViewPageComponent(private val onboardingFlowCreatorComponent: OnboardingFlowCoordinatorComponentProtocol,
                                                  private val onboardingFindMapView: OnboardingFindMapViewProtocol) : Component() {

    private val observerKey = ObserverKey()

    private val locationTypeObserverKey = ObserverKey()

    private val pageComponent = LocationOnboardingCoordinator(
            AppComponentFactory.instance.locationPermission,
            AppComponentFactory.instance.productLocationStatus()
    )

    /**
     * Registration happens asynchronously under observerKey, and notifications are delivered on
     * this component's executor.
     */
    init {
        async {
            onboardingFlowCreatorComponent.observeOnboardingCompletedFlow(observerKey)
                    .onNotification(executor) { onboardingObject -> onOnboardingCompleted(onboardingObject) }
        }
    }

    private fun onOnboardingCompleted(onboardingObject: OnboardingObject?) {

        fun handleLocationType(locationType: OnboardingFlowLocationType?) {
            when (locationType) {
                is OnboardingFlowLocationType.atStation -> {
                    val station = locationType.station

                    // The cast holds because handleLocationType is only reached from the
                    // completedOnboardingObject branch, and onboardingObject is captured from the
                    // enclosing call.
                    when ((onboardingObject as OnboardingObject.completedOnboardingObject).onboardingFlowPage) {
                        is OnboardingFlowPage.fuel, is OnboardingFlowPage.wash -> {
                            // An atStation type without a station shows no card.
                            if (station != null) {
                                onboardingFindMapView.showStationCard(station)
                            }
                        }
                        else -> {

                        }
                    }
                }
                is OnboardingFlowLocationType.notAtStation -> {
                    when ((onboardingObject as OnboardingObject.completedOnboardingObject).onboardingFlowPage) {
                        is OnboardingFlowPage.fuel, is OnboardingFlowPage.wash -> {
                            onboardingFindMapView.createRouteToNearestStation()
                        }
                        else -> {

                        }
                    }
                }
                else -> {

                }
            }
        }

        // A cancelled flow only shows the filter view; null and any other object do nothing.
        when (onboardingObject) {
            is OnboardingObject.completedOnboardingObject -> {
                onboardingFindMapView.showOnboardingFilterView()

                // Example: a parking page selects MapFilter.parking() with no location lookup.
                // Fuel, wash and any other page subscribe to location, but only fuel and wash act
                // on the result.
                when (onboardingObject.onboardingFlowPage) {
                    is OnboardingFlowPage.parking -> {
                        onboardingFindMapView.selectFilter(MapFilter.parking())
                    }
                    else -> {
                        // Observe the current location type
                        val promise = Promise<Unit, IOException, OnboardingFlowLocationType>()
                        // Each completed notification with a non-parking page starts a new
                        // SubscribeTask under the same locationTypeObserverKey.
                        pageComponent.async(SubscribeTask(pageComponent, locationTypeObserverKey, promise, 1))
                        // Every location-type value delivered through the promise is routed to
                        // handleLocationType.
                        promise.onMainNotification { locationType -> handleLocationType(locationType) }
                    }
                }
            }
            is OnboardingObject.cancelled -> onboardingFindMapView.showOnboardingFilterView()
            else -> {

            }
        }
    }
}
