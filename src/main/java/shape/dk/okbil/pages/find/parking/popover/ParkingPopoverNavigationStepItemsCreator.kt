/*
 * Supplies the step view models for the parking popover's navigation flow by implementing a set of
 * creator interfaces, and each method builds a new instance on every call. One class,
 * ParkingProductSelectionProviderViewModel, backs the product selection, extend-product selection,
 * end-time validation, payment method and vehicle entity steps, and each of those instances gets
 * the restarted flag from the constructor. The progress step gets its showExistingSession argument
 * from the caller instead, while the initial product and receipt steps take no arguments. No
 * instance is cached, so two calls to the same method, or to two methods backed by the same class,
 * give separate objects that share no state through this creator.
 */
package shape.dk.okbil.pages.find.parking.popover

import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.parking.ParkingProductInitialProductProviderViewControllerCreatorInterface
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderNavigationStepInterface
import dk.brarono.okbilistkit.components.models.payment.SelectedPaymentMethodProviderViewControllerCreatorInterface
import torsaria.UIComponents.GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface
import torsaria.UIComponents.GarnoLorVehicleSelectionProviderNavigationStepInterface
import torsaria.UIComponents.ParkingExtendProductSelectionProviderNavigationStepInterface
import torsaria.UIComponents.ParkingExtendProductSelectionProviderViewControllerCreatorInterface
import torsaria.UIComponents.ParkingProductEndTimeValidationProviderNavigationStepInterface
import torsaria.UIComponents.ParkingProductEndTimeValidationProviderViewControllerCreatorInterface
import torsaria.UIComponents.ParkingProductSelectionProviderNavigationStepInterface
import torsaria.UIComponents.ParkingProductSelectionProviderViewControllerCreatorInterface
import torsaria.UIComponents.ParkingProgressProviderNavigationStepInterface
import torsaria.UIComponents.ParkingProgressProviderViewControllerCreatorInterface
import torsaria.UIComponents.ParkingPurchaseReceiptProviderNavigationStepProtocol
import torsaria.UIComponents.ParkingPurchaseReceiptViewControllerCreatorProtocol
import torsaria.UIComponents.VehicleInformationViewControllerCreatorInterface
import torsaria.UIComponents.VehicleProviderNavigationStepInterface
import torsaria.UIComponents.VehicleProviderViewControllerCreatorInterface

/**
 * restarted is fixed for the creator's lifetime and passed unchanged into every
 * ParkingProductSelectionProviderViewModel it builds.
 */
class ParkingPopoverNavigationStepItemsCreator(val restarted:Boolean) : ParkingPurchaseReceiptViewControllerCreatorProtocol,
                                                                        ParkingProductSelectionProviderViewControllerCreatorInterface,
                                                                        ParkingProgressProviderViewControllerCreatorInterface,
                                                                        VehicleProviderViewControllerCreatorInterface,
                                                                        SelectedPaymentMethodProviderViewControllerCreatorInterface,
                                                                        VehicleInformationViewControllerCreatorInterface,
                                                                        ParkingExtendProductSelectionProviderViewControllerCreatorInterface,
                                                                        ParkingProductEndTimeValidationProviderViewControllerCreatorInterface,
                                                                        ParkingProductInitialProductProviderViewControllerCreatorInterface
{
    // Initial product step; unlike the selection steps it is not given the restarted flag.
    override fun ParkingProductInitialProductProviderViewController(): ParkingProductInitialProductProviderNavigationStepInterface {
                return ParkingProductInitialProductProviderViewModel()
    }

    // Extend-product selection uses the same view model class as buying a product, so both flows
    // go through the same step type.
    override fun parkingExtendProductSelectionViewController(): ParkingExtendProductSelectionProviderNavigationStepInterface {
        return ParkingProductSelectionProviderViewModel(restarted)
    }
    // End-time validation gets its own ParkingProductSelectionProviderViewModel, separate from the
    // one returned for product selection.
    override fun parkingProductEndTimeValidationViewController(): ParkingProductEndTimeValidationProviderNavigationStepInterface {
          return ParkingProductSelectionProviderViewModel(restarted)
    }

    override fun parkingProductSelectionViewController(): ParkingProductSelectionProviderNavigationStepInterface {
        return ParkingProductSelectionProviderViewModel(restarted)
    }

    // showExistingSession comes from each call, not from this creator, so one creator can build
    // progress steps for both new and existing sessions.
    override fun parkingProgressViewController(showExistingSession: Boolean): ParkingProgressProviderNavigationStepInterface {
        return ParkingProgressProviderViewModel(showExistingSession)
    }

    // Receipt step built with no inputs from this creator.
    override fun parkingPurchaseReceiptViewController(): ParkingPurchaseReceiptProviderNavigationStepProtocol {
        return ParkingPurchaseReceiptProviderViewModel()
    }

    // Payment method selection also returns the selection view model class, which must therefore
    // implement this interface too.
    override fun selectedPaymentMethodViewController(): SelectedPaymentMethodProviderNavigationStepInterface {
        return ParkingProductSelectionProviderViewModel(restarted)
    }

    override fun vehicleAndOdometerValuedViewController(showVehicle: Boolean, showOdometer: Boolean): GarnoLorVehicleAndOdometerValuesProviderNavigationStepInterface {
        TODO("not implemented")
    }

    // Vehicle entry shares that view model class as well, again carrying the restarted flag.
    override fun vehicleEntityViewController(): VehicleProviderNavigationStepInterface {
        return ParkingProductSelectionProviderViewModel(restarted)


    }

    override fun vehicleViewController(): GarnoLorVehicleSelectionProviderNavigationStepInterface {
        TODO("not implemented")
    }

}
