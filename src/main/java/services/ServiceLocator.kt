package services

import app.bootstrap.AppTypeComponent
import app.bootstrap.AppTypeProvider
import app.dialog.DialogRegister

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
}
