package torsaria.flowcomponents.ev.progress

/**
 * The provider sends these back as the Result value type of configure.
 */
sealed class EVChargingProgressProviderCommand {
    /// User has decided to stop charging
    object stopCharging : EVChargingProgressProviderCommand()
}
