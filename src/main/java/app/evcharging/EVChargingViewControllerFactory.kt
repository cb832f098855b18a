/*
 * Creates the view models for each step of the EV charging flow: product selection, payment
 * method, PIN, vehicle, odometer and receipt. All of them share one navigation controller. The
 * station view model is built once, lazily. It is returned both as the product selection provider
 * and as the payment method provider, so those two steps share one object and its state. Every
 * other creator method builds a new view model on each call, passing through the navigation
 * controller or flags it is given.
 */
package app.evcharging

import app.bootstrap.SharedApplication

import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderViewControllerCreatorInterface

import app.dialog.NavigationController

import torsaria.flowcomponents.ev.product_selection.EVChargingProductSelectionProviderProtocol

import shape.dk.okbil.pages.find.ev_charging.popover.EVChargingStationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.EVReceiptNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.business_card_input.OdometerNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.pin.PinCodeNavigationStepViewModel
import shape.dk.okbil.pages.find.station.popover.shared.SharedVehicleListNavigationStepViewModel

import torsaria.UIComponents.GarnoLorPinProviderNavigationStepInterface
import torsaria.UIComponents.GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface
import torsaria.UIComponents.GarnoLorVehicleSelectionProviderNavigationStepInterface
import torsaria.UIComponents.PinSavePinInformationType
import torsaria.UIComponents.PinViewControllerCreatorInterface
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptProviderNavigationStepProtocol
import torsaria.flowcomponents.ev.receipt.EVChargingPurchaseReceiptViewControllerCreatorProtocol

class EVChargingViewControllerFactory(
        private val isDebugBuild: Boolean,
        private val evChargingFlowInput: ChargingTarget,
        private val daldaTraNavigationInterface: NavigationController
) : EVChargingPurchaseReceiptViewControllerCreatorProtocol,
        SelectedPaymentMethodProviderViewControllerCreatorInterface,
        PinViewControllerCreatorInterface,
        VehicleInformationViewControllerCreatorInterface {

    /**
     * The first call to either getStationViewModel or selectedPaymentMethodViewController builds
     * this view model. It receives the constructor's isDebugBuild and, separately, the build type
     * config's debug mode.
     */
    private val stationViewModel: EVChargingStationViewModel by lazy {
        EVChargingStationViewModel(
                isDebugBuild,
                evChargingFlowInput,
                daldaTraNavigationInterface,
                SharedApplication.buildTypeConfig.isDebugMode()
        )
    }

    fun getStationViewModel(): EVChargingProductSelectionProviderProtocol {
        return stationViewModel
    }

    /**
     * Returns a new receipt view model on each call.
     */
    override fun evChargingPurchaseReceiptViewController(): EVChargingPurchaseReceiptProviderNavigationStepProtocol {
        return EVReceiptNavigationStepViewModel(daldaTraNavigationInterface)
    }

    /**
     * The PIN save mode is passed through unchanged to a new view model.
     */
    override fun pinViewController(pinSavePinInformationType: PinSavePinInformationType): GarnoLorPinProviderNavigationStepInterface {
        return PinCodeNavigationStepViewModel(daldaTraNavigationInterface, pinSavePinInformationType)
    }

    override fun selectedPaymentMethodViewController(): SelectedPaymentMethodProviderNavigationStepInterface {
        // Returns the same lazy instance as getStationViewModel, not a new view model.
        return stationViewModel
    }

    override fun vehicleAndOdometerValuedViewController(vehicleRequired: Boolean, odometerRequired: Boolean): GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface {
        // Builds a new view model on each call from the two requirement flags, without the
        // navigation controller.
        return OdometerNavigationStepViewModel(odometerRequired, vehicleRequired)
    }

    override fun vehicleViewController(): GarnoLorVehicleSelectionProviderNavigationStepInterface {
        // Returns a new vehicle list view model on each call.
        return SharedVehicleListNavigationStepViewModel(daldaTraNavigationInterface)
    }
}
