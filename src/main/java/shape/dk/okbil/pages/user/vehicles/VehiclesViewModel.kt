/*
 * Drives the vehicles page. On construction it sends a screen-visit event and subscribes to a page
 * component built from three app-level sources. Each page notification resets the section flags,
 * rebuilds the vehicle and subscription row lists, and switches the view state from LOADING to
 * CONTENT; the OnItemBindClass mappings pick a layout for each item by its class. The user can
 * start the add-vehicle flow or toggle the undercarriage rinse switch, which writes the setting to
 * the page component and reports it through PaymentComponent.
 */
package shape.dk.okbil.pages.user.vehicles

import android.view.View
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.cardstate.VehicleWashConfiguration
import com.google.android.material.switchmaterial.SwitchMaterial
import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.pages.user.vehicles.VehiclesPage
import dk.brarono.okbilistkit.components.pages.user.vehicles.VehiclesPageComponent
import dk.brarono.okbilistkit.components.pages.user.vehicles.VehiclesPageComponentInterface
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import dk.brarono.sharedapplication.ui.widgets.ViewSwitcher
import app.parking.payment2.PaymentComponent
import app.util.date.ObserverKey
import app.actions2.DeferredAction
import vehicles.AddVehicleFlow
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import logging.Logger2
import app.di.AppComponentFactory
import app.parking.flow.AddVehicleActivityHolder

class VehiclesViewModel {

    /**
     * Created once per view model; loading, observing and the rinse setting all go through this
     * one instance.
     */
    private val pageComponent: VehiclesPageComponentInterface = VehiclesPageComponent(
        AppComponentFactory.instance.vehicles(),
        AppComponentFactory.instance.gdStateFlowCampaign(),
        AppComponentFactory.instance.velteTecSubscriptions()
    )

    /**
     * Passed to observePage to identify this view model's subscription to page updates.
     */
    private val vehicleObserverKey = ObserverKey()

    var errorIcon = R.drawable.icon_recepipt_empty
    var errorButtonText = R.string.error_try_again_text

    /**
     * Each state lists the view ids that the ViewSwitcher shows for it.
     */
    sealed class State(override val viewIds: IntArray) : ViewSwitcher.ViewState {
        object LOADING : State(intArrayOf(dk.ok.android.findtank.business.R.id.cars_loading))
        object CONTENT : State(intArrayOf(dk.brarono.cryptokid.R.id.content))

    }

    /**
     * Stays LOADING until the first page arrives; nothing shown sets it back.
     */
    val viewState = ObservableField<State>(State.LOADING)

    /**
     * Filled from page.undercarriageRinseDisabled on every page load.
     */
    var switchCheckedInitial = ObservableBoolean(false)
    var vehicleSectionEnabled = ObservableBoolean(false)
    var velteTecSubscriptionSectionEnabled = ObservableBoolean(false)

    // Page
    private var page: VehiclesPage? = null
    /**
     * Holds only VehicleItemViewModel entries; the Any type lets itemView resolve the layout from
     * each item's class.
     */
    var items = ObservableArrayList<Any>()

    // 3 is the binding variable id of the item view model
    val itemView: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(
            VehicleItemViewModel::class.java,
            3,
            dk.ok.android.findtank.business.R.layout.viewmodel_item_vehicle
        )

    /**
     * Holds VelteTecSubscriptionVehicleItemViewModel entries, bound through
     * itemViewFreeSubscriptions.
     */
    var itemsFreeSubscriptions = ObservableArrayList<Any>()
    val itemViewFreeSubscriptions: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(
            VelteTecSubscriptionVehicleItemViewModel::class.java,
            3,
            dk.ok.android.findtank.business.R.layout.viewmodel_item_free_subscription
        )

    private var vehicleWashConfiguration: VehicleWashConfiguration? = null

    init {
        // The screen-visit event is sent before loading starts, once per view model instance.
        trackScreenVisit()

        reloadVehicles()
    }

    private fun reloadVehicles() {
        // Each notification is handed to onPageLoaded; nothing here stops observing.
        pageComponent.observePage(vehicleObserverKey)
            .onMainNotification { page -> onPageLoaded(page) }
    }

    private fun onPageLoaded(page: VehiclesPage) {
        vehicleSectionEnabled.set(page.canAddVehicles)
        velteTecSubscriptionSectionEnabled.set(page.velteTecSubscriptions.isNotEmpty())
        // Both lists are cleared before refilling, so a later notification replaces rows instead
        // of adding duplicates.
        items.clear()
        itemsFreeSubscriptions.clear()

        Logger2.info("[VehiclesViewModel] -> Got Vehicles")
        this.page = page
        for (vehicle in page.vehicles) {
            Logger2.error("[VehiclesViewModel] -> Vehicle Registration: " + vehicle.id)
            items.add(VehicleItemViewModel(vehicle))
        }

        // Content is shown once vehicle rows exist; subscription rows are added afterwards, but
        // the observable list still updates the bound view.
        viewState.set(State.CONTENT)

        // The switch's initial state is the page's disabled flag taken as is.
        val undercarriageRinseDisabled: Boolean = page.undercarriageRinseDisabled
        switchCheckedInitial.set(undercarriageRinseDisabled)


        for (velteTecSubscription in page.velteTecSubscriptions) {
            itemsFreeSubscriptions.add(VelteTecSubscriptionVehicleItemViewModel(velteTecSubscription))
        }
    }

    private fun trackScreenVisit() {
        PaymentComponent.instance.sendEvent(PaymentComponent.Event.ScreenVisitEvent)
    }

    /**
     * Builds a new add-vehicle component and holder on each press.
     */
    fun onCreateVehiclePressed() {
        Logger2.info("[VehiclesViewModel] -> Start Add Vehicle Flow")
        val component = AppComponentFactory.instance.addVehicle()
        val activityHolder = AddVehicleActivityHolder(
            component
        )
        // The deferred action runs AddVehicleFlow on the holder's component only when the holder
        // executes it.
        activityHolder.async(DeferredAction { AddVehicleFlow(activityHolder.addVehicleComponent).addVehicle() })
    }

    fun switchPressed(v: View) {
        // Views other than SwitchMaterial are ignored, so no setting is written or event sent.
        if (v is SwitchMaterial) {
            // isChecked is read after the toggle, so it is the new state; it goes both to the page
            // component and to the analytics action.
            val isOn = v.isChecked
            pageComponent.setUndercarriageRinse(isOn)

            PaymentComponent.instance.sendAction(
                PaymentComponent.Action.VehicleAction(
                    PaymentComponent.Action.UndercarriageRinse.Rinse(
                        isOn
                    )
                )
            )
        }
    }
}
