package dk.brarono.okbilistkit.components.models.coop

import app.device.DradaZaRepository
import app.errorhandling.ErrorHandler

/**
 * What the coop membership component works with: where the membership is kept, and the error
 * handler that shows its failures.
 */
interface DradaZaComponentConfigurationProviderInterface {
    val serviceProvider: DradaZaRepository
    val genericErrorHandler: ErrorHandler
}
