/*
 * Builds the view models behind each step of a station purchase flow: receipt, pump progress, wash
 * selection, confirmation and progress, pin entry, and vehicle and odometer input. One factory
 * implements six creator interfaces, so the same object can answer wherever any of those creators
 * is asked for. Which of the shared store, station and restart popover a step receives differs
 * from method to method.
 */
package app.parking.flow

import dk.brarono.okbilistkit.components.models.station.RestartStationPopoverComponentInterface
import dk.brarono.okstationskit.entities.StationProtocol
import app.dialog.DaldaTraNavigation
import shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.fuel.FuelProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.receipts.ReceiptNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.TaktWashProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashConfirmationNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashProgressNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.wash.WashSelectProgramViewModel
import torsaria.UIComponents.GarnoLorPinProviderNavigationStepInterface
import torsaria.UIComponents.GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface
import torsaria.UIComponents.GarnoLorVehicleSelectionProviderNavigationStepInterface
import torsaria.UIComponents.PinSavePinInformationType
import torsaria.UIComponents.PinViewControllerCreatorInterface
import torsaria.UIComponents.ProductPurchaseReceiptProviderNavigationStepProtocol
import torsaria.UIComponents.ProductPurchaseReceiptViewControllerCreatorProtocol
import torsaria.UIComponents.PumpOpenProviderNavigationStepInterface
import torsaria.UIComponents.PumpOpenProviderViewControllerCreatorInterface
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.UIComponents.WashConfirmStartProviderNavigationStepInterface
import torsaria.UIComponents.WashProductSelectionProviderNavigationStepInterface
import torsaria.UIComponents.WashStartViewControllerCreatorInterface
import torsaria.UIComponents.WashStartedProviderNavigationStepInterface
import torsaria.UIComponents.WashStartedProviderViewControllerCreatorInterface

/**
 * Each method builds a new step view model per call, all sharing the store, station and
 * restart popover given here.
 */
class ViewControllerFactory(private val store: DaldaTraNavigation, private val station: StationProtocol, private val restartPopover: RestartStationPopoverComponentInterface) : ProductPurchaseReceiptViewControllerCreatorProtocol, WashStartViewControllerCreatorInterface, WashStartedProviderViewControllerCreatorInterface, PinViewControllerCreatorInterface, PumpOpenProviderViewControllerCreatorInterface, VehicleInformationViewControllerCreatorInterface {
    /**
     * Only this step is given the restart popover, along with the store.
     */
    override fun productPurchaseReceiptViewController(): ProductPurchaseReceiptProviderNavigationStepProtocol {
        return ReceiptNavigationStepViewModel(store, restartPopover)
    }

    /**
     * Pump progress is built from the store alone.
     */
    override fun pumpStatusViewController(): PumpOpenProviderNavigationStepInterface {
        return FuelProgressNavigationStepViewModel(store)
    }

    /**
     * Unlike the plain wash progress step, the takt wash progress step is also given the station.
     */
    override fun taktWashStatusViewController(index: Int): WashStartedProviderNavigationStepInterface {
        return TaktWashProgressNavigationStepViewModel(store, station)
    }

    /**
     * The view model receives the odometer flag first and the vehicle flag second, the reverse of
     * this method's own parameter order. Both are plain booleans, so a swap here would not be
     * caught by the compiler.
     */
    override fun vehicleAndOdometerValuedViewController(shouldSaveVehicle: Boolean, shouldSaveOdometer: Boolean): GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface {
        return OdometerNavigationStepViewModel(shouldSaveOdometer, shouldSaveVehicle)
    }

    override fun vehicleViewController(): GarnoLorVehicleSelectionProviderNavigationStepInterface {
        return SharedVehicleListNavigationStepViewModel(store)
    }

    /**
     * Wash confirmation is the other step, besides takt wash progress, that is handed the station.
     */
    override fun washConfirmStartViewController(): WashConfirmStartProviderNavigationStepInterface {
        return WashConfirmationNavigationStepViewModel(store, station)
    }

    /**
     * Program selection is built from the store alone.
     */
    override fun washSelectProductViewController(): WashProductSelectionProviderNavigationStepInterface {
        return WashSelectProgramViewModel(store)
    }

    /**
     * Gets the store only, with no station, in contrast to the takt variant.
     */
    override fun washStatusViewController(index: Int): WashStartedProviderNavigationStepInterface {
        return WashProgressNavigationStepViewModel(store)
    }

    /**
     * The save type chosen by the caller is handed through unchanged, alongside the store.
     */
    override fun pinViewController(pinSavePinInformationType: PinSavePinInformationType): GarnoLorPinProviderNavigationStepInterface {
       return PinCodeNavigationStepViewModel(store, pinSavePinInformationType)
    }
}
