package torsaria.UIComponents

/**
 * Makes the screen that asks for the card's PIN.
 */
interface PinViewControllerCreatorInterface {
    fun pinViewController(pinSavePinInformationType: PinSavePinInformationType): GarnoLorPinProviderNavigationStepInterface
}
