package navigation

/**
 * Which dialog or popover a presented view belongs to; the dialog register and the navigation
 * controllers find one another by it. Undefined stands for a view that names none.
 */
enum class DialogCategory {
    Undefined,
    AppDeprecation,
    BradaRa,
    BradaRaList,
    ConsumerPaymentMethodMessage,
    Coop,
    EVChargingOnboarding,
    EVChargingRestrictionDetailsViewModel,
    EditVehicle,
    EvChargingPopover,
    EvChargingPopoverUnitId,
    EvQrScanningPopover,
    FavouriteLocationsChangeAddress,
    FavouriteLocationsDetails,
    FavouriteLocationsInformNotifications,
    FavouriteLocationsSelect,
    FreeEvCharge,
    Login,
    Message,
    MultipleChargingStations,
    MultipleStations,
    NewOnboardingPage,
    NewOnboardingWelcomePage,
    OnBoardingTasks,
    ParkWithAreaCode,
    ParkingAreaSelection,
    ParkingPopover,
    ParkingTimePicker,
    PaymentMethod,
    PaymentMethodDetails,
    PaymentMethodPreferred,
    PaymentMethodRecommended,
    Receipt,
    ReceiptNote,
    ReceiptShare,
    ServiceMessage,
    StationPopover,
    TaktWashStayInCarPopover,
    VehicleSelection,
    VelteTecDetails
}
