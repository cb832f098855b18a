/*
 * Creates a wash started provider for one station. It builds the provider from a navigation
 * presenter creator, a wash started view controller creator and an animation flag, all of which
 * are fixed when create is called.
 */
package dk.brarono.okbilistkit.components.models.transaction.flow

import app.dialog.NavigationPresenterCreator

import dk.brarono.okstationskit.entities.StationProtocol

import torsaria.UIComponents.WashStartedProviderViewControllerCreatorInterface
import torsaria.flowcomponents.station.wash.WashStartedProviderInterface

interface WashStartedProviderComponentFactoryInterface {
    fun create(
        navigationPresenterCreator: NavigationPresenterCreator,
        washStartedProviderViewControllerCreator: WashStartedProviderViewControllerCreatorInterface,
        shouldPresentAnimated: Boolean,
        station: StationProtocol
    ): WashStartedProviderInterface
}
