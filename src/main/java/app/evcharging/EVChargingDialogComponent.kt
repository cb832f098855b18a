/*
 * Opens an EV charging purchase dialog and tracks the one active purchase in a Flow. Each entry
 * point either checks the feature flag or loads the location, then calls present. present builds
 * the view model, dialog card and purchase coordinator and stores them through flow.start. Because
 * start clears the previous flow first, the old dialog is dismissed. observePurchase then clears
 * the flow, dismissing the dialog, once the purchase promise yields a value, fails or is
 * cancelled.
 */
package app.evcharging

import app.di.AppComponentFactory
import app.dialog.NavigationPresenterCreator
import app.dialog.NavigationStack
import logging.Logger2
import navigation.DialogCategory
import app.ui.clicks.Dismissible
import coroutines.SerializationHelper
import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.evchargingkit.entities.EVChargingLocation
import dk.brarono.evchargingkit.entities.EVIdentifier
import dk.brarono.evchargingkit.models.EVChargingComponentProtocol
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.find.ev_charging.popover.EVPopoverViewModel
import torsaria.UIComponents.ProductPurchaseCoordinator
import torsaria.UIComponents.ProductPurchaseCoordinatorError
import torsaria.UIComponents.ProductPurchaseCoordinatorTransaction

class EVChargingDialogComponent(
    val flag: Boolean,
    val paymentMethodComponent: RegisteredPaymentMethodComponentInterface,
    val evChargingComponent: EVChargingComponentProtocol
) : Component() {
    var flow = Flow()

    /**
     * Every outcome calls clear with dismiss left at true, so the dialog closes however the
     * purchase ends. The cancel handler runs on executor rather than on the main-thread callbacks.
     */
    fun observePurchase(
        promise: Promise<
                ProductPurchaseCoordinatorTransaction,
                ProductPurchaseCoordinatorError,
                Unit
                >
    ) {
        promise
            .onMainValue { flow.clear() }
            .onMainError { flow.clear() }
            .onCancel({
                Logger2.debug("[EVDialog] [EVChargingFlowCreatorComponent] [startParking] [CANCEL]")
                flow.clear()
            }, executor)
    }

    fun presentForLocation(location: EVChargingLocation) {
        Logger2.log("[EVDialog] $location")

        // Only a true flag value presents the dialog; no error handler is attached, so a failed
        // flag check shows nothing.
        evChargingComponent.isFeatureEnabled()
            .onMainValue { featureEnabled -> if (featureEnabled) present(ChargingTarget.LocationTarget(location)) }
    }

    fun presentForChargingLocationId(chargingLocationId: EVIdentifier) {
        Logger2.log("[EVDialog] $chargingLocationId")

        // This path skips the feature flag check; a failed location load goes to the app error
        // handler instead of opening a dialog.
        evChargingComponent.chargingLocation(chargingLocationId)
            .onMainValue { location -> present(ChargingTarget.LocationTarget(location)) }
            .onMainError { AppComponentFactory.instance.errorHandler.showErrorMessage(it) }
    }

    fun presentForConnectorUnitId(connectorUnitId: String) {
        Logger2.log("[QR/NFC] [EVDialog] $connectorUnitId")

        // The dialog is presented only when the feature is enabled.
        evChargingComponent.isFeatureEnabled()
            .onMainValue { featureEnabled -> if (featureEnabled) present(ChargingTarget.ConnectorUnitTarget(connectorUnitId)) }
    }

    fun present(target: ChargingTarget) {
        Logger2.log("[EVDialog] present ${target.identifier}")

        // Connector unit targets get the unit-id dialog category and forced priority; location
        // targets get the plain category and userInitiated priority.
        val isConnectorUnit = target is ChargingTarget.ConnectorUnitTarget
        val model = EVPopoverViewModel(
            if (isConnectorUnit) DialogCategory.EvChargingPopoverUnitId else DialogCategory.EvChargingPopover
        )
        val card = DialogDaldaTraCreator(
            if (isConnectorUnit) DialogPriority.forced else DialogPriority.userInitiated,
            model
        )

        // The coordinator shares the model with the card and navigates inside it through a new
        // NavigationStack.
        val coordinator = SerializationHelper.createPurchaseCoordinator(
            component = this,
            navigation = NavigationPresenterCreator(card, NavigationStack(), true),
            model = model,
            target = target,
            paymentFlow = AppComponentFactory.instance
        )

        // selectionId carries the unit id only for connector units; for example,
        // ConnectorUnitTarget("A1") stores "A1" and a location target stores null.
        flow.start(
            coordinator = coordinator,
            dialog = card,
            evChargingFlowId = target.identifier,
            selectionId = if (target is ChargingTarget.ConnectorUnitTarget) target.connectorUnitId else null
        )

        // Observation starts after flow.start, so the completion callbacks clear the fields just
        // stored.
        observePurchase(coordinator.purchase())
    }

    /**
     * Mutable slot for one presentation; every field is null while no dialog is open.
     */
    class Flow {
        var coordinator: ProductPurchaseCoordinator? = null
        var dialog: Dismissible? = null
        var flowId: EVIdentifier? = null
        var selectionId: String? = null

        /**
         * Passing dismiss=false resets the fields but leaves the dialog on screen; the dismiss
         * runs before dialog is nulled, while the reference is still there.
         */
        fun clear(dismiss: Boolean = true) {
            Logger2.log("[EVDialog] clearing flow, dismiss=$dismiss")

            if (dismiss) {
                dialog?.dismiss()
            }

            selectionId = null
            dialog = null
            coordinator = null
            flowId = null
        }

        fun start(
            coordinator: ProductPurchaseCoordinator,
            dialog: Dismissible,
            evChargingFlowId: EVIdentifier,
            selectionId: String?
        ) {
            // Dismisses any earlier dialog before its references are replaced.
            clear()

            this.coordinator = coordinator
            this.dialog = dialog
            this.flowId = evChargingFlowId
            this.selectionId = selectionId
        }
    }
}
