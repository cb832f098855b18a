/*
 * Three save modes for an entered PIN: never, plainly, or behind biometric authentication.
 */
package torsaria.UIComponents

sealed class PinSavePinInformationType {
    object shouldNotSavePin : PinSavePinInformationType()
    object shouldSavePin : PinSavePinInformationType()
    object shouldSavePinBehindBioAuth : PinSavePinInformationType()
}
