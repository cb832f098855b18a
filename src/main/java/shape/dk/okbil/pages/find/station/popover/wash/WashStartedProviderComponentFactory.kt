/*
 * Builds WashStartedProviderComponent instances, passing create's arguments straight through and
 * adding the forceTaktWashFlow flag that is fixed when the factory is constructed.
 */
package shape.dk.okbil.pages.find.station.popover.wash

import dk.brarono.okbilistkit.components.models.transaction.flow.WashStartedProviderComponentFactoryInterface
import dk.brarono.okstationskit.entities.StationProtocol
import app.dialog.NavigationPresenterCreator
import torsaria.UIComponents.WashStartedProviderViewControllerCreatorInterface

/**
 * Shared by every component this factory creates; when true, each component uses the takt status
 * screen whatever the hall's own setting.
 */
class WashStartedProviderComponentFactory(val forceTaktWashFlow: Boolean) : WashStartedProviderComponentFactoryInterface {

  override fun create(
    navigationPresenterCreator: NavigationPresenterCreator,
    washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
    shouldPresentAnimated: Boolean,
    station: StationProtocol
  ): WashStartedProviderComponent {
    return WashStartedProviderComponent(
      navigationPresenterCreator,
      washStartedProviderViewControllerCreator,
      shouldPresentAnimated,
      station,
      forceTaktWashFlow
    )
  }
}
