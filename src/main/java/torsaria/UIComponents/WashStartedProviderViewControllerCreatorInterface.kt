package torsaria.UIComponents

/**
 * Makes the screen that follows a running wash, for a plain or a Takt car wash.
 */
interface WashStartedProviderViewControllerCreatorInterface {
    fun washStatusViewController(index: Int): WashStartedProviderNavigationStepInterface
    fun taktWashStatusViewController(index: Int): WashStartedProviderNavigationStepInterface
}
