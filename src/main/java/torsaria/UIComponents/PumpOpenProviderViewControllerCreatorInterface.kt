package torsaria.UIComponents

/**
 * Makes the screen that follows an opened pump.
 */
interface PumpOpenProviderViewControllerCreatorInterface {
    fun pumpStatusViewController(): PumpOpenProviderNavigationStepInterface
}
