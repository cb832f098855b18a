/*
 * Creates an AppIdentificationComponent around AppComponentFactory.ownerCache each time it is
 * invoked.
 */
package app.di

import dk.brarono.okbilistkit.components.models.application.identification.AppIdentificationComponent

object AppIdentificationProvider : () -> AppIdentificationComponent {
    override fun invoke() = AppIdentificationComponent(AppComponentFactory.ownerCache)
}
