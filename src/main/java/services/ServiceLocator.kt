package services

import app.bootstrap.AppTypeComponent
import app.bootstrap.AppTypeProvider
import app.dialog.DialogRegister
import dk.brarono.okbilistkit.components.models.station.FindStationComponentInterface

object ServiceLocator {
  /**
   * Built on first access; Kotlin's default lazy is synchronized, so built once.
   */
  private val cardService = lazy { DialogRegister() }
  private val washService = lazy { AppTypeComponent() }

  fun getWashService() =
      washService.value as AppTypeProvider

  fun getCardService() =
      cardService.value as DialogRegister

  /**
   * The find-station component, handed in by whoever builds it (the app's component factory).
   */
  lateinit var findStationComponentLazy: Lazy<FindStationComponentInterface>
}
