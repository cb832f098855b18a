package shape.dk.okbil.pages.find

import app.databinding3.MainBinding
import maps.StandInMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shape.dk.okbil.bindingOf
import shape.dk.okbil.pages.find.state_machines.LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState
import shape.dk.okbil.pages.find.state_machines.MapInteractionStateMachine
import shape.dk.okbil.pages.find.state_machines.UserLocationAvailability

/**
 * A station's pin, tapped, shows its card with the route from the user to the station: the first leg's length and the
 * driving time that the directions service (its stand-in) answers, from Copenhagen to Taastrup 17.3 km, 17 minutes.
 * The map asks for the route when the station is selected, from the user's location that its state machine holds then
 * (a user who stands still sends no new location), so the user taps once the map's state machine knows where they are.
 */
@RunWith(RobolectricTestRunner::class)
class StationCardRouteFromStartTest : FindMapFromStart() {
    @Test
    fun theStationsCardShowsTheRouteToIt() {
        val (main, pin) = startWithThePin()
        val map = bindingOf<MainBinding>(main).viewModel!!.findViewModelPager.mapViewModel
        val machine = MapViewModel::class.java.getDeclaredField("mapInteractionStateMachine").apply { isAccessible = true }.get(map) as MapInteractionStateMachine
        assertTrue("the map knows the user's location", waitFor(60) {
            machine.locationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState is LocationPermissionAndUserLocationAvailabilityAndGPSAvailabilityState.available &&
                machine.userLocationAvailability is UserLocationAvailability.available
        })
        val card = card(main)
        assertTrue("the app takes the tap", StandInMap.all.last().tap(pin))
        assertTrue("the route reaches the station's card", waitFor(60) { card.name.get() == "OK Taastrup" && !card.eta.get().isNullOrEmpty() })
        assertEquals("17,3 km", card.distance.get())
        assertEquals("17 min. k\u00f8rsel", card.eta.get())
    }
}
