package torsaria.flowcomponents.ev.progress

/**
 * Enum Commands representing actions taken by user
 */

sealed class EVChargingProgressProviderCompleteCommand {
    /// User has decided to complete charging transaction
    object completeTransaction : EVChargingProgressProviderCompleteCommand()
}
