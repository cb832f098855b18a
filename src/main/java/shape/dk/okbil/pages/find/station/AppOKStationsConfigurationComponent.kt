package shape.dk.okbil.pages.find.station

class AppOKStationsConfigurationComponent(
    private val stationsAllowedTypeComponent: OKStationsAllowedTypeComponent
) {

    /**
     * Each call registers another feature observer through the allowed-type component.
     */
    fun configure() {
        // Only allow truck stations if the truck feature is enabled.
        stationsAllowedTypeComponent.configure()
    }
}
