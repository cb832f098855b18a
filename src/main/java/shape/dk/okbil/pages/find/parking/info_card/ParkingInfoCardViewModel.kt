/*
 * Drives a pager of parking info cards from the pin-state stream of a parking page component. The
 * constructor builds the price request and price components, wraps them in the page component,
 * subscribes to its state on the main thread and shows an outside-area card. States for loading,
 * without-price and outside append a new card view model to items and point currentIndex at it, so
 * the pager shows the newest card. Price results and the moving state instead work from the
 * current card. Pressing a card starts parking through startParkingDelegate, but only after
 * setParkedVehicle has supplied a location, and onDestroy ends the subscription.
 */
package shape.dk.okbil.pages.find.parking.info_card

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField

import com.google.android.gms.maps.model.LatLng

import dk.ok.android.findtank.business.R

import dk.brarono.okbilistkit.components.models.parking.areas.price_info.ParkingAreaPriceRequestComponent
import dk.brarono.okbilistkit.components.pages.find.parking.info_card.ParkingInfoCardPageComponent
import dk.brarono.okbilistkit.components.pages.find.parking.info_card.ParkingInfoCardPageComponentProtocol
import dk.brarono.okbilistkit.components.pages.find.parking.info_card.ParkingInfoCardState
import dk.brarono.parkingkit.components.price.ParkingAreaPrice
import dk.brarono.parkingkit.components.price.ParkingAreaPriceComponent
import dk.brarono.parkingkit.entities.areas.ParkingAreaProtocol

import app.util.date.ObserverKey

import app.actions2.LatLngPoint

import app.di.AppComponentFactory

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

import logging.Logger2

import shape.dk.okbil.pages.find.parking.info_card.ParkingInfoCardItemViewModel.ParkingInfoCardItemState

class ParkingInfoCardViewModel(val startParkingDelegate: ParkingInfoCardStartParkingDelegate,
                               private val routeDelegate: ParkingInfoCardRouteDelegate){

    private val pageComponent: ParkingInfoCardPageComponentProtocol
    private val parkingInfoCardStateObserverKey: ObserverKey
    /**
     * Most recently created card. Price results and the moving state work from it, and each newly
     * appended card replaces it.
     */
    private var currentParkingInfoCardItemViewModel: ParkingInfoCardItemViewModel? = null
    /**
     * Area behind the shown card. Moving and outside states clear it, and a repeated outside state
     * checks it together with an empty pager.
     */
    private var parkingArea: ParkingAreaProtocol? = null

    var items: ObservableArrayList<Any?> = ObservableArrayList()
    /**
     * Only ParkingInfoCardItemViewModel items are mapped to a layout here, using
     * card_parking_item.
     */
    val itemView: OnItemBindClass<Any> = OnItemBindClass<Any>().map(ParkingInfoCardItemViewModel::class.java, 3, R.layout.card_parking_item)
    private var parkedVehicleLocation: LatLng? = null
    /**
     * Pager page to display; every setter assigns the index of the last item.
     */
    val currentIndex = ObservableField<Int>()
    /**
     * Keeps consecutive outside states from stacking duplicate outside cards. Only
     * setupOutsideParkingAreaState sets it true, and the priceReady and readyWithoutPrice states
     * reset it.
     */
    private var currentStateIsOutside = false

    init {

        val componentProvider = AppComponentFactory.instance.componentProvider
        val parkingOrderCache = componentProvider.parkingOrderCache
        val parkingPurchaseFlowCreator = AppComponentFactory.instance.parkingPurchaseFlowCreator
        val parkingAreaPriceRequestComponent = ParkingAreaPriceRequestComponent(
            componentProvider.getTransactionServiceFactory(componentProvider.errorHandler)!!.defaultServiceCreator,
            componentProvider.createApiClient(),
            componentProvider.createParkingPriceRequestValidator()
        )

        val parkingAreaPriceComponent = ParkingAreaPriceComponent(
            parkingAreaPriceRequestComponent,
            componentProvider.parkingPriceClient
        )

        pageComponent = ParkingInfoCardPageComponent(
            parkingOrderCache,
            parkingPurchaseFlowCreator,
            parkingAreaPriceComponent
        )

        parkingInfoCardStateObserverKey = ObserverKey()
        // The same key is passed to stopObserveParkingPinState in onDestroy, which ends this
        // subscription.
        pageComponent.observeParkingPinState(parkingInfoCardStateObserverKey).onMainNotification { infoCardState ->
            didReloadState(infoCardState)
        }

        // Makes the pager hold an outside card before any state has arrived.
        setupOutsideParkingAreaState()
    }

    private fun didReloadState(newState: ParkingInfoCardState) {
        Logger2.e("")
        when (newState) {
            is ParkingInfoCardState.loadingPrice -> {
                // Appends a loading card; the later priceReady state is applied to this same card
                // rather than adding another.
                setInfoCard(newState.parkingArea)
                moveToNextItemInPager()
            }
            is ParkingInfoCardState.priceReady -> {
                currentStateIsOutside = false
                setupPriceState(newState.parkingArea, newState.parkingAreaPrice)
            }
            is ParkingInfoCardState.readyWithoutPrice -> {
                currentStateIsOutside = false
                setupWithoutPriceState(newState.parkingArea)
            }
            is ParkingInfoCardState.moving -> setupMovingState()
            is ParkingInfoCardState.outside -> {
                // For the sequence outside, outside, only the first adds a card. The second adds
                // one only if the area is null and the pager is empty.
                if (!currentStateIsOutside) {
                    setupOutsideParkingAreaState()
                } else {
                    if (this.parkingArea == null && items.isEmpty()) {
                        // Reset to the default outside card when no parking area is set and the pager is empty
                        setupOutsideParkingAreaState()
                    }
                }
            }
        }
    }
    
    /**
     * Always called right after an add, so with three items this sets 2 and never goes below 0.
     */
    private fun moveToNextItemInPager() {
        currentIndex.set(items.size - 1)
    }

    private fun pressListener() {
        // The delegate supplies the chosen area. Without a stored vehicle location the press does
        // nothing.
        startParkingDelegate.selectedParkingArea { area ->
            parkedVehicleLocation?.let {
                pageComponent.startParking(area, LatLngPoint(it.latitude, it.longitude))
            }
        }
    }

    private fun setInfoCard(parkingArea: ParkingAreaProtocol) {
        Logger2.e("")
        this.parkingArea = parkingArea
        currentParkingInfoCardItemViewModel = ParkingInfoCardItemViewModel({pressListener()}, ParkingInfoCardItemState.loading(parkingArea),routeDelegate)
        items.add(currentParkingInfoCardItemViewModel)
    }

    private fun setInfoCardWithoutPrice(parkingArea: ParkingAreaProtocol) {
        Logger2.e("")
        currentParkingInfoCardItemViewModel = ParkingInfoCardItemViewModel({pressListener()}, ParkingInfoCardItemState.withoutPrice(parkingArea),routeDelegate)
        items.add(currentParkingInfoCardItemViewModel)
    }

    private fun setupMovingState() {
        parkingArea = null
        // Appends the result of the current card's moving() without moving currentIndex. If no
        // card exists, null is appended, which items accepts as Any?.
        items.add(currentParkingInfoCardItemViewModel?.moving())
    }

    private fun setupOutsideParkingAreaState() {
        Logger2.e("")
        parkingArea = null
        currentParkingInfoCardItemViewModel = ParkingInfoCardItemViewModel({pressListener()}, ParkingInfoCardItemState.outside,routeDelegate)
        items.add(currentParkingInfoCardItemViewModel)
        currentStateIsOutside = true
        moveToNextItemInPager()
    }

    private fun setupPriceState(parkingArea: ParkingAreaProtocol, newParkingAreaPrice: ParkingAreaPrice) {
        Logger2.e("")
        // Failure and free pass true as the third argument and a normal price passes false, while
        // a restricted timeslot shows only its message. Without a current card nothing changes,
        // and no item is added here.
        when (newParkingAreaPrice) {
            is ParkingAreaPrice.failure -> {
                currentParkingInfoCardItemViewModel?.readyPrice(parkingArea, newParkingAreaPrice.message, true)
            }
            is ParkingAreaPrice.price -> {
                currentParkingInfoCardItemViewModel?.readyPrice(parkingArea, newParkingAreaPrice.message, false)
            }
            is ParkingAreaPrice.free -> {
                currentParkingInfoCardItemViewModel?.readyPrice(parkingArea, newParkingAreaPrice.message, true)
            }
            is ParkingAreaPrice.restrictedTimeslot -> {
                currentParkingInfoCardItemViewModel?.restrictedTimeslot(newParkingAreaPrice.message)
            }
        }
    }

    private fun setupWithoutPriceState(parkingArea: ParkingAreaProtocol) {
        Logger2.e("")
        // Stored before the card is built, unlike the loading path where setInfoCard stores it.
        this.parkingArea = parkingArea
        setInfoCardWithoutPrice(parkingArea)
        moveToNextItemInPager()
    }

    fun onDestroy() {
        pageComponent.stopObserveParkingPinState(parkingInfoCardStateObserverKey)
    }

    /**
     * Ends with exactly one outside card, so currentIndex becomes 0.
     */
    fun removeItems() {
        parkingArea = null
        items.clear()
        setupOutsideParkingAreaState()
    }

    fun setParkedVehicle(latLng: LatLng) {
        // Kept for pressListener, which converts it to a LatLngPoint when parking starts.
        this.parkedVehicleLocation = latLng
    }
}
