/*
 * Supplies a DradaZa component's configuration: the DradaZaRepository serves as its service
 * provider, alongside a generic error handler, both fixed at construction.
 */
package dk.brarono.okbilistkit.components.pages.user.coop

import app.device.DradaZaRepository
import app.errorhandling.ErrorHandler
import dk.brarono.okbilistkit.components.models.coop.DradaZaComponentConfigurationProviderInterface

class DradaZaComponentConfigurationProvider(
    override val serviceProvider: DradaZaRepository,
    override val genericErrorHandler: ErrorHandler,
) : DradaZaComponentConfigurationProviderInterface
