/*
 * Runs the product-selection step of a station popover. product() takes the station's products,
 * groups them into one section per product type, adds an EV charging section and sorts them by
 * productOrder. It returns a Promise that resolves when the user taps an item, or fails with
 * cancelled when the card is dismissed. allProductSectionItems holds that full sorted set.
 * updateProductSection filters it into the bound productsSectionItems whenever the products, the
 * at-station state or the EV charging station change. The class also fills the bottom sheet header
 * and attaches the vehicle chosen in the vehicle picker to each resolved selection.
 */
package shape.dk.okbil.pages.find.station.popover

import app.parking.payment2.PaymentComponent
import app.dialog.KeyboardHandler
import app.components2.EVChargingDialogProvider
import app.evcharging.EVChargingDialogComponent
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.DiffUtil
import app.pages.PhoneNumber
import app.pages.ShowCallDialog
import app.dialog.DialogStateListener
import app.dialog.InfoPopoverViewModel
import app.checkout.CheckoutState
import app.di.AppComponentFactory
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingStation
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoEnabledInterface
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderComponent
import dk.brarono.okbilistkit.components.models.station.wash.WashEmergencyStopProviderInterface
import dk.brarono.okbilistkit.components.models.station.wash.select_program.VehicleInfo
import dk.brarono.okbilistkit.components.models.transaction.flow.ProductPurchaseErrorHandlerInformationProvider
import dk.brarono.okbilistkit.components.pages.find.station.popover.VehicleSelectionSetupData
import dk.brarono.okbilistkit.entities.station.AtStationState
import dk.brarono.okdevicekit.entities.Vehicle
import dk.brarono.okstationskit.entities.StationFacility
import dk.brarono.okstationskit.entities.StationProtocol
import dk.brarono.okstationskit.entities.lineOfSightDistanceToUserString
import dk.brarono.sharedapplication.ui.dialog.BottomSheetState
import dk.brarono.sharedapplication.ui.dialog.DaldaTraViewModel
import dk.ok.android.findtank.business.BR
import navigation.DialogCategory
import features.FeatureState
import features.ModelFeature
import logging.Logger2
import me.tatarka.bindingcollectionadapter2.OnItemBind
import me.tatarka.bindingcollectionadapter2.collections.DiffObservableList
import app.binding.ProfileBindings
import shape.dk.okbil.CustomApplication
import shape.dk.okbil.library.DaldaTraCreator
import shape.dk.okbil.library.SafeAlertDialogBuilderCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.nfc.EVChargingNfcPopoverViewModel
import shape.dk.okbil.pages.find.ev_charging.popover.qr.EVChargingQrPopoverViewModel
import shape.dk.okbil.pages.find.parking.setLocalizedField
import shape.dk.okbil.pages.find.parking.popover.PaymentAndVehicleViewModel
import shape.dk.okbil.pages.find.parking.popover.VehicleState
import shape.dk.okbil.pages.find.station.popover.payment_method.PaymentMethodSelectionPopoverViewModel
import shape.dk.okbil.pages.find.station.popover.vehicle_selection.StationPopoverVehicleSelectionViewModel
import app.bootstrap.AppState
import torsaria.definitions.ProductType
import torsaria.definitions.StationProduct
import torsaria.definitions.StationProductSelection
import torsaria.flowcomponents.ProductSelectionProviderError

/**
 * Card item for the products step. productOrder fixes the display order of sections, and any
 * product type not in it sorts ahead of the listed ones. The header view model, payment/vehicle
 * view model and payment-method callback can be replaced after construction.
 */
class ProductsNavigationStepViewModel(

  private val station: StationProtocol,
  stationState: AtStationState,
  private val stationPurchaseState: ObservableField<StationPopoverViewModel.StationPurchaseState>,
  private val feature : ModelFeature<ProfileBindings>,
  private var daldaTraHeaderViewModel : InfoPopoverViewModel?,
  private var paymentAndVehicleViewModel : PaymentAndVehicleViewModel,
  private var onPaymentMethodSelected : PaymentMethodSelectionPopoverViewModel.OnPaymentMethodSelected,
  productOrder: List<ProductType> = listOf(
    ProductType.fuel,
    ProductType.truckDiesel,
    ProductType.wash,
    ProductType.evCharging
  )

) : StationPopoverViewModel.ProductSelectionProviderNavigationStepInterface, DaldaTraViewModel.CardItem {

  companion object {

    /**
     * Two sections count as the same item when they share a productType, so the diff treats each
     * type as one stable row. Changed contents are detected through equals on the section view
     * models.
     */
    private val itemDiffCallback = object : DiffUtil.ItemCallback<ProductsSectionViewModel> () {

      override fun areItemsTheSame(
        oldItem: ProductsSectionViewModel,
        newItem: ProductsSectionViewModel
      ) : Boolean {

        return oldItem.productType == newItem.productType

      }

      override fun areContentsTheSame(
        oldItem: ProductsSectionViewModel,
        newItem: ProductsSectionViewModel
      ) : Boolean {

        return oldItem == newItem

      }

    }

  }

  /**
   * Stays null until the charging-station lookup in checkForEVStation delivers a value, and always
   * stays null for stations without the ev facility. While it is null at the station, the EV
   * section is filtered out of the visible list.
   */
  private var evChargingStation : EVChargingStation? = null

  /**
   * Holds the promise returned by the latest product() call, replaced on each call.
   * handleBackPressEvent rejects it with cancelled.
   */
  private var productResponse: Promise<StationProductSelection, ProductSelectionProviderError, Unit>? =
    null

  /**
   * Reads the phone number from the current app feature state, which must be a CheckoutState; the
   * cast throws ClassCastException otherwise.
   */
  fun onStationCalled(view: View?) {

    val phoneNumber =
      (AppComponentFactory.instance.mAppFeature.current as CheckoutState).settings.current.request.current.key
    SafeAlertDialogBuilderCreator(ShowCallDialog(PhoneNumber(phoneNumber, true)))

  }

  private var selectedVehicle: Vehicle? = null

  /**
   * The default handler only stores the vehicle. It does not update the vehicle section, unlike
   * the picker callback in didPressVehicleButton.
   */
  var onSelectedVehicle: (Vehicle) -> Unit = { vehicle -> selectedVehicle = vehicle }

  private val showWashHallInformationSection = ObservableField(false)
  private val showDirectionButton = ObservableField(false)
  private val showPaymentSection = ObservableField(false)

  private val facilityStationContent = ObservableField<List<StationFacility>>()

  /**
   * Only ProductsSectionViewModel items get a layout and a viewModel variable; items of any other
   * type are left unbound.
   */
  private val productSectionView = OnItemBind<Any> { itemBinding, _, item ->

    when(item) {

      is ProductsSectionViewModel -> {

        itemBinding.set(BR.viewModel, dk.ok.android.findtank.business.R.layout.station_products_section)

      }

    }

  }

  /**
   * With the default order this gives fuel→0, truckDiesel→1, wash→2, evCharging→3. A type missing
   * from productOrder maps to null, which compareValues sorts first.
   */
  private val orderIndex: Map<ProductType, Int> = productOrder.withIndex().associate {
    it.value to it.index
  }

  /**
   * Backs the visible list. update() computes the difference with itemDiffCallback, so rows are
   * moved or refreshed rather than rebuilt.
   */
  private val productsSectionItems = DiffObservableList<ProductsSectionViewModel>(itemDiffCallback)

  /**
   * Mutable copy of the constructor argument, so setStationState can skip updates when the state
   * has not changed.
   */
  private var stationState : AtStationState = stationState
  private var allProductSectionItems : List<ProductsSectionViewModel> = listOf()

  /**
   * Truck diesel sections are shown only when this nested feature value is exactly ENABLED.
   */
  private fun allowsTruckGas() : Boolean {

    return feature.current.secondary.current.nested.current.value == FeatureState.ENABLED

  }

  /**
   * Kotlin runs property initializers and init blocks in declaration order, so appDemoComponent
   * and the wash emergency stop properties declared further down are not yet set here. Nothing in
   * this block reads them.
   */
  init {

    setFacilities(station)
    paymentAndVehicleViewModel.didTapVehicle = {

      didPressVehicleButton()

    }
    checkForEVStation()

  }

  /**
   * The lookup result arrives later on the main thread through onMainValue and flows into
   * setEvChargingStation, which rebuilds the EV section.
   */
  private fun checkForEVStation() {

    if (station.facilities.contains(StationFacility.ev)) {

      val instance = AppComponentFactory.instance
      instance.evChargingComponent.chargingStation(station.id).onMainValue {

        setEvChargingStation(it) }

    }

  }

  /**
   * Builds the EV section fresh on each call, so its items reflect the current evChargingStation.
   * The first item opens the charging dialog, the second starts a QR scan and the third an NFC
   * scan.
   */
  private fun createEVSection() : ProductsSectionViewModel {

    val items = arrayOf(

      ProductEVItemViewModel(
        ContextCompat.getDrawable(
          AppState.appContext, R.drawable.ev_icon_small_inner),
        AppState.appContext.getString(
        R.string.STATION_PRODUCT_SECTION_ITEM_EV_CHARGERS)) {

        // Rejects the pending product promise with cancelled before the EV dialog takes over.
        // Passing null leaves the card visibility untouched.
        this.handleBackPressEvent(null)

        evChargingStation?.let {

          (EVChargingDialogProvider() as EVChargingDialogComponent).presentForChargingLocationId(it.id)

        }

      },
      ProductEVItemViewModel(
        ContextCompat.getDrawable(
          AppState.appContext, R.drawable.ev_icon_qr_white),
        AppState.appContext.getString(
        R.string.STATION_PRODUCT_SECTION_ITEM_EV_QR)) {

        this.didPressQrButton()

      },
      ProductEVItemViewModel(
        ContextCompat.getDrawable(AppState.appContext, R.drawable.ev_icon_nfc_white),
        AppState.appContext.getString(
        R.string.STATION_PRODUCT_SECTION_ITEM_EV_NFC)) {

        this.didPressNfcButton()

      }

    )

    // False while the charging station is still unknown.
    val qrActive =  evChargingStation?.hasQRCode == true

    // QR and NFC items are only offered when the station supports QR codes or in debug builds
    val filtered = when (qrActive || AppState.debugEnabled) {

      // Example: hasQRCode false and debug disabled leaves only the chargers item; either flag
      // true keeps all three items.
      false -> listOf(items[0]);
      true -> items.toList()

    }

    val section = ProductsSectionViewModel(filtered, ProductType.evCharging)

    return section

  }

  /**
   * The scanned string is passed unchanged as the connector unit id.
   */
  private fun onConnectorUnitId(scannedUrl : String) {

    Logger2.e("[QR/NFC] scanned url: $scannedUrl"
    )

    (EVChargingDialogProvider() as EVChargingDialogComponent).presentForConnectorUnitId(scannedUrl);

  }

  /**
   * Opens the vehicle picker preselected with the current vehicle, or with none if no vehicle has
   * been chosen yet.
   */
  private fun didPressVehicleButton() {

    val vehicle = selectedVehicle?.let {

      VehicleInfo.Full(it)

    }
    val navVM = AnyNavigationViewModel(DialogCategory.VehicleSelection)
    navVM.wrapHeight.set(true)
    val content = VehicleSelectionSetupData.ShowVelteTecInfo(false, vehicle)
    val vm = StationPopoverVehicleSelectionViewModel(
      {

          // Only full vehicle results are applied; any other VehicleInfo result is ignored and the
          // previous selection stays.
          if (it is VehicleInfo.Full) {

            selectedVehicle = it.vehicle
            showVehicleSection(it.vehicle)

          }

        }, navVM.viewHeight,
      false, false, false,
      content
    )
    val navHost = DaldaTraCreator(navVM)

    navHost.createNavigationControllerAndPresent(vm, true)

  }

  override val navigationIdentifier: String get() {

    return "ProductsNavigationStepViewModel"

  }

  /**
   * Each item's callback builds the selection at tap time, so it carries whatever vehicle is
   * selected at that moment, or no vehicle. It then resolves the promise created here.
   */
  override fun product(
    products: List<StationProduct>
  ): Promise<StationProductSelection, ProductSelectionProviderError, Unit> {

    val resolver = Promise<StationProductSelection, ProductSelectionProviderError, Unit>()
    this.productResponse = resolver

    val viewModels = products.map { product ->
      ProductItemViewModel(product) { selection ->

        StationProductSelection(selection, selectedVehicle?.let { torsaria.flowcomponents.Vehicle(it.id) })
          .apply { resolver.returnValue(this) }

      }
    }

    // groupBy keeps first-seen order within each type. Example: [fuel A, wash B, fuel C] gives a
    // fuel section [A, C] and a wash section [B]; the sections are sorted afterwards.
    val sections = viewModels.groupBy { it.product.type }
      .map { ProductsSectionViewModel(it.value, it.key) }

    setAllProductSectionItems(sections)

    return resolver

  }

  /**
   * An EV section is always added, even when no EV products exist; whether it is shown is decided
   * later in updateProductSection. sortedWith is stable, so sections with equal index keep their
   * incoming order.
   */
  private fun setAllProductSectionItems(value: List<ProductsSectionViewModel>) {

    val result = (value + createEVSection()).sortedWith(
      Comparator { o, t ->
        compareValues(
          orderIndex[o.productType], orderIndex[t.productType]
        )
      })

    // An equal result skips the list update and the diff it would cause.
    if (allProductSectionItems == result) {
      return
    }

    allProductSectionItems = result
    updateProductSection(stationState, allProductSectionItems, evChargingStation != null)

  }

  /**
   * Replaces only the EV section, so its QR and NFC items follow the new station's hasQRCode. If
   * product() has not run yet, the list is empty and only the visibility flag changes.
   */
  private fun setEvChargingStation(value: EVChargingStation?) {

    if (value == evChargingStation) { return }

    evChargingStation = value
    allProductSectionItems = allProductSectionItems.map {
      if (it.productType == ProductType.evCharging) createEVSection() else it
    }
    updateProductSection(stationState, allProductSectionItems, value != null)

  }

  fun getStationName(): String {

    return station.name;

  }

  fun getStationAddress() : String {

    return station.address1

  }

  fun getStationZipCode() : String {

    return station.address2

  }

  fun getDistanceToStation() : String {

    return station.lineOfSightDistanceToUserString()

  }

  private fun setFacilities(station: StationProtocol) {

    // The highway facility is never listed among the station facilities.
    val filtered = station.facilities.filter { it != StationFacility.highway }
    facilityStationContent.set(filtered)

  }

  /**
   * Returns the purchase state to prePurchase and clears the selection in every section.
   */
  override fun resetProductSelection() {

    stationPurchaseState.set(StationPopoverViewModel.StationPurchaseState.prePurchase)
    allProductSectionItems.forEach { it.resetProductSelection() }

  }

  /**
   * The purchase state switches to inPurchase before the lookup, even when no matching item is
   * found. In that case the method returns without showing progress.
   */
  override fun product(selected: StationProductSelection) {

    stationPurchaseState.set(StationPopoverViewModel.StationPurchaseState.inPurchase)
    val currentProduct = allProductSectionItems.firstOrNull { it.productType == selected.stationProduct.type }?.items?.firstOrNull {

      it is ProductItemViewModel && it.productID == selected.stationProduct.id

    } as? ProductSectionItemProtocol ?: return

    currentProduct.progressBarVisibility.set(true)

    // Fuel and truck diesel put the pump's display id in the header subtitle, and wash puts the
    // wash hall's display id there. Other types leave the header as it is, and a missing header
    // ends the method early.
    when (selected.stationProduct.type) {

      ProductType.fuel, ProductType.truckDiesel -> {

        (daldaTraHeaderViewModel?.subtitle ?: return).set("Stander ${selected.stationProduct.displayID}")

      }

      ProductType.wash -> {

        (daldaTraHeaderViewModel?.subtitle ?: return).set("Vaskehal ${selected.stationProduct.displayID}")

      }

      else -> {


      }

    }

  }

  /**
   * The product list is refreshed first; the header subtitle then shows the distance when away
   * from the station, or the localized at-station text otherwise.
   */
  fun newStationState(stationState: AtStationState) {

    setStationState(stationState)

    if (stationState == AtStationState.notAtStation) {

      daldaTraHeaderViewModel?.subtitle?.set(getDistanceToStation())
      showDirectionButton.set(true)

    } else daldaTraHeaderViewModel?.subtitle?.let {
      CustomApplication.setLocalizedField(R.string.at_station_text_sub_title, it)
    }

  }

  private fun setStationState(value: AtStationState) {

    if (stationState == value) { return }

    stationState = value
    updateProductSection(value, allProductSectionItems, evChargingStation != null)

  }

  /**
   * Example: at the station with the truck feature disabled and no charging station, [fuel,
   * truckDiesel, wash, evCharging] becomes [fuel, wash]. Away from the station, only the EV
   * section is shown, and only if the station has the ev facility; evActive is not checked there.
   * Any other state leaves the list unchanged.
   */
  private fun updateProductSection(state: AtStationState, list: List<ProductsSectionViewModel>, evActive: Boolean) {

    // True when a fuel or a wash section exists.
    val itemsAvailable = listOfNotNull(

      list.firstOrNull { it.productType == ProductType.fuel },
      list.firstOrNull { it.productType == ProductType.wash }

    ).isNotEmpty()

    val washItems = list.firstOrNull { it.productType == ProductType.wash }

    val truckDieselItems =
      list.firstOrNull { it.productType == ProductType.truckDiesel }

    when (state) {

      AtStationState.atStation -> {

        showPaymentSection.set(
          itemsAvailable || (truckDieselItems != null && allowsTruckGas()))

        var items = list.let {

          if (allowsTruckGas()) {
            it // Full list
          } // Else exclude truck diesel
          else it.filter { it.productType != ProductType.truckDiesel }

        }.let {

          if (evActive) {
            it
          }
          else it.filter { it.productType != ProductType.evCharging }

        }

        productsSectionItems.update(items)

      }

      AtStationState.notAtStation -> {

        var items = list.let {

          if (station.facilities.contains(StationFacility.ev)) it.filter { it.productType == ProductType.evCharging }
          else listOf()

        }

        productsSectionItems.update(items)

      }

      else -> {}

    }

    // Depends only on a wash section existing in the full list, whatever the station state.
    showWashHallInformationSection.set(washItems != null)

  }

  /**
   * Stores the new header, fills its title and icons and announces the resume. The logo is set
   * asynchronously once the demo-mode check answers.
   */
  override fun onCardItemResume(
    daldaTraHeaderViewModel: InfoPopoverViewModel?,
    dialogStateListener: KeyboardHandler?, bottomSheetState : BottomSheetState?
  ) {

    this.daldaTraHeaderViewModel = daldaTraHeaderViewModel
    appDemoComponent.isDemoModeEnabled().onMainValue {

      if (it) {
        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.demo_logo)
      } else {
        daldaTraHeaderViewModel?.stepIndex?.set(R.drawable.ok_logo)
      }

    }
    daldaTraHeaderViewModel?.title?.set(getStationName())
    daldaTraHeaderViewModel?.buttonVisible?.set(false)
    daldaTraHeaderViewModel?.reset()
    daldaTraHeaderViewModel?.iconResource?.set(R.drawable.logo_station_information_close_view)
    daldaTraHeaderViewModel?.closeVisible?.set(true)
    PaymentComponent.instance.sendEvent(PaymentComponent.Event.CardResumed)

  }

  /**
   * Dragging the sheet closed is handled like a back press, so the pending product promise is
   * cancelled.
   */
  override fun onDialogState(dialogState: BottomSheetState) {

    Logger2.e("[DaldaTraDialog] %s", dialogState)
    if (dialogState is BottomSheetState.DragToCollapsedState) {

      handleBackPressEvent(null)

    }

  }

  override val isCardItemIntermediate: Boolean get() {

    return false

  }

  override val isDraggable: Boolean? get() {

    return null

  }

  override val isFinishing: Boolean? get() {

    return null

  }

  override fun setPopoverVisibilityObservable(ob: ObservableBoolean?) {

  }

  /**
   * Always reports the event as handled. A second call after the promise has settled still calls
   * returnError on it.
   */
  override fun handleBackPressEvent(isCardVisible: ObservableBoolean?): Boolean {

    productResponse?.returnError(ProductSelectionProviderError.cancelled())
    isCardVisible?.set(false)

    return true

  }

  /**
   * Uses only the first wash hall. With no halls it hides the wash information section as a side
   * effect and returns an empty string.
   */
  fun getWashHallOpeningHours() : String {

    if (station.washHalls.isNotEmpty()) {

      val firstWashHall = station.washHalls[0]

      return "${firstWashHall.openingTime} - ${firstWashHall.closingTime}"

    }

    showWashHallInformationSection.set(false)

    return ""

  }

  /**
   * Formats the first wash hall as "height m x width m". With no halls it hides the section, like
   * getWashHallOpeningHours.
   */
  fun getWashHallMaxHeightAndWidth() : String {

    if (station.washHalls.isNotEmpty()) {

      val firstWashHall = station.washHalls[0]

      return "${firstWashHall.height} m x ${firstWashHall.width} m"

    }

    showWashHallInformationSection.set(false)

    return ""

  }

  /* --- EV Models --- */

  fun didPressQrButton() {

    // The scanned value from the QR popover flows into onConnectorUnitId.
    val navVM = EVChargingQrPopoverViewModel {

      onConnectorUnitId(it)

    }
    val navHost = DaldaTraCreator(navVM)

    navHost.createNavigationControllerAndPresent(null, true);

  }

  fun didPressNfcButton() {

    // The NFC popover reports its scanned value the same way as the QR popover.
    val navVM = EVChargingNfcPopoverViewModel {

      onConnectorUnitId(it)

    }
    val navHost = DaldaTraCreator(navVM)

    navHost.createNavigationControllerAndPresent(null, true);

  }

  /* --- Setters / Getters --- */

  fun getShowPaymentSection(): ObservableField<Boolean> {

    return showPaymentSection

  }

  fun getShowDirectionButton(): ObservableField<Boolean> {

    return showDirectionButton

  }

  fun getPaymentAndVehicleViewModel() : PaymentAndVehicleViewModel {

    return paymentAndVehicleViewModel

  }

  fun getFacilityStationContent(): ObservableField<List<StationFacility>> {

    return facilityStationContent

  }

  fun getProductSectionView(): OnItemBind<Any> {

    return productSectionView

  }

  fun getProductsSectionItems(): DiffObservableList<ProductsSectionViewModel> {

    return productsSectionItems

  }

  fun getShowWashHallInformationSection(): ObservableField<Boolean> {

    return showWashHallInformationSection

  }

  fun getWashEmergencyStopProviderInterface(): WashEmergencyStopProviderInterface {

    return washEmergencyStopProviderInterface

  }

  /**
   * Declared after the init block. It is only read from onCardItemResume and the getter, which run
   * after construction.
   */
  private val appDemoComponent = AppComponentFactory.instance.appDemoComponent

  fun getAppDemoComponent() : AppDemoEnabledInterface {

    return appDemoComponent

  }

  fun setPaymentAndVehicleViewModel(paymentAndVehicleViewModel: PaymentAndVehicleViewModel) {

    this.paymentAndVehicleViewModel = paymentAndVehicleViewModel

  }

  /**
   * One instance is shared with the purchase error information provider below, which must be
   * declared after it so the instance exists when the provider is built.
   */
  private val washEmergencyStopProviderInterface = WashEmergencyStopProviderComponent(

    AppComponentFactory.instance.okStations

  );

  private val productPurchaseErrorHandlerInformationProvider = ProductPurchaseErrorHandlerInformationProvider(

    washEmergencyStopProviderInterface

  )

  fun getProductPurchaseErrorHandlerInformationProvider() : ProductPurchaseErrorHandlerInformationProvider {

    return productPurchaseErrorHandlerInformationProvider

  }

  fun getOnPaymentMethodSelected(): PaymentMethodSelectionPopoverViewModel.OnPaymentMethodSelected {

    return onPaymentMethodSelected

  }

  fun setOnPaymentMethodSelected(value: PaymentMethodSelectionPopoverViewModel.OnPaymentMethodSelected) {

    onPaymentMethodSelected = value

  }

  /**
   * Pushes the vehicle into the payment/vehicle view model as the selected vehicle, with the flag
   * set to true.
   */
  fun showVehicleSection(vehicle: Vehicle) {

    paymentAndVehicleViewModel.setVehicleState(VehicleState.selected(vehicle, true))

  }

  /**
   * Sends the route click action, then starts a maps view intent with the station's latitude and
   * longitude as the destination. The view is used only for its context.
   */
  fun onFindRouteClicked(view: View) {

    PaymentComponent.instance.sendAction(PaymentComponent.Action.UiClickAction(

      PaymentComponent.Action.MapFilter2.Route));

    view.context.startActivity(
      Intent(
        Intent.ACTION_VIEW,
        Uri.parse(

          "http://maps.google.com/maps?daddr=${station.location.latitude},${station.location.longitude}"

        )
      )
    )

  }

}
