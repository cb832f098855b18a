/*
 * Relays add-favorite-location calls to a presented navigation step. Each public method goes
 * through async, then a companion dispatch method posts work to ComponentKit's main executor. A
 * forward method then builds a controller from the details provider creator, presents it, casts
 * the result and calls the same-named method on it. Only addFavoriteLocation returns a Promise,
 * which is settled from the step's own promise.
 */
package dk.brarono.okbilistkit.components.models.favorite_locations.add

import app.dialog.NavigationComponent
import app.dialog.NavigationPresenterCreator
import dk.brarono.componentkit2.ComponentKit
import dk.brarono.componentkit2.Promise

class AddFavoriteLocationProvider(
  navigationPresenterCreator: NavigationPresenterCreator,
  private val addFavoriteLocationDetailsProvider: AddFavoriteLocationDetailsProviderCreatorInterface,
) : NavigationComponent(navigationPresenterCreator), AddFavoriteLocationDetailsProviderInterface {
  /**
   * The promise is returned at once and stays pending until the presented step's promise yields a
   * value or an error.
   */
  override fun addFavoriteLocation(): Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit> {
    val promise: Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit> =
      Promise()

    async {
      dispatchAddFavoriteLocation(this, promise)
    }

    return promise
  }

  override fun addingFavoriteLocation() {
    async {
      dispatchAddingFavoriteLocation(this)
    }
  }

  override fun failedAddingFavoriteLocation() {
    async {
      dispatchFailedAddingFavoriteLocation(this)
    }
  }

  /**
   * Companion methods receive the provider as a parameter and keep no state of their own.
   */
  companion object {
    private fun dispatchAddFavoriteLocation(
      provider: AddFavoriteLocationProvider,
      promise: Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>
    ) {
      // Presentation runs on ComponentKit's main executor, not inside the async block.
      ComponentKit.getMainExecutor().execute {
        forwardAddFavoriteLocation(provider, promise)
      }
    }

    private fun forwardAddFavoriteLocation(
      provider: AddFavoriteLocationProvider,
      promise: Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>
    ) {
      val aflpnsi = provider.addFavoriteLocationDetailsProvider.addFavoriteLocationController()

      // present is called with true at all three call sites here. A null result makes the ?. below
      // skip the step, and a non-null result of another type makes the cast throw.
      val afldpi = provider.navigationPresenterCreator.presenter.present(
        aflpnsi,
        true
      ) as AddFavoriteLocationProviderNavigationStepInterface?

      afldpi?.apply {
        // The value or the error is copied into the outer promise, and each callback runs on the
        // provider's executor.
        this.addFavoriteLocation()
          .onValue(
            { value ->
              returnFavoriteLocationStatus(promise, value)
            },
            provider.executor
          )
          .onError(
            { e ->
              returnAddFavoriteLocationError(
                promise,
                e
              )
            },
            provider.executor
          )
      }
    }

    private fun returnFavoriteLocationStatus(
      promise: Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>,
      status: FavoriteLocationStatusType
    ) {
      promise.returnValue(status)
    }

    private fun returnAddFavoriteLocationError(
      promise: Promise<FavoriteLocationStatusType, AddFavoriteLocationError, Unit>,
      error: AddFavoriteLocationError
    ) {
      promise.returnError(error)
    }

    private fun dispatchAddingFavoriteLocation(provider: AddFavoriteLocationProvider) {
      ComponentKit.getMainExecutor().execute {
        forwardAddingFavoriteLocation(provider)
      }
    }

    /**
     * These are the same present-and-cast steps as forwardAddFavoriteLocation, but the step call
     * returns nothing, so there is nothing to relay.
     */
    private fun forwardAddingFavoriteLocation(provider: AddFavoriteLocationProvider) {
      val aflpnsi = provider.addFavoriteLocationDetailsProvider.addFavoriteLocationController()
      val afldpi =
        provider.navigationPresenterCreator.presenter.present(
          aflpnsi,
          true
        ) as AddFavoriteLocationProviderNavigationStepInterface?

      afldpi?.addingFavoriteLocation()
    }

    private fun dispatchFailedAddingFavoriteLocation(provider: AddFavoriteLocationProvider) {
      ComponentKit.getMainExecutor().execute {
        forwardFailedAddingFavoriteLocation(provider)
      }
    }

    private fun forwardFailedAddingFavoriteLocation(provider: AddFavoriteLocationProvider) {
      val aflpnsi = provider.addFavoriteLocationDetailsProvider.addFavoriteLocationController()
      val afldpi =
        provider.navigationPresenterCreator.presenter.present(
          aflpnsi,
          true
        ) as AddFavoriteLocationProviderNavigationStepInterface?

      afldpi?.failedAddingFavoriteLocation()
    }
  }
}
