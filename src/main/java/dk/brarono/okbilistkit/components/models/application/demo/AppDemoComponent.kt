/*
 * Holds demo mode state: whether it is available, meaning a payment method carries a fixed card
 * number, and whether it is enabled, with the enabled flag persisted in PreferenceStore. Every
 * public call only queues work in an async block, where the private run methods change the flags.
 * On start, the saved flag is restored, availability is recomputed from payment methods, and the
 * observer hears enabled or disabled. Losing availability also disables demo mode, which stops
 * location replay and informs the activation informer.
 */
package dk.brarono.okbilistkit.components.models.application.demo

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.location.LocationComponentInterface
import dk.brarono.okbilistkit.components.models.payment.RegisteredPaymentMethodComponentInterface

import app.actions2.GeoPoint
import geo.LocationReplaySource

import logging.Logger2

import preferences.PreferenceStore

class AppDemoComponent(
    private val locationComponent: LocationComponentInterface,
    private val paymentMethodsComponent: RegisteredPaymentMethodComponentInterface,
    private val appDemoModeAvailableObserver: AppDemoModeAvailableObserverInterface,
    private val appDemoActivationInformer: AppDemoActivationInformerInterface,
) : Component(), AppDemoComponentInterface {

    //region Properties

    /** !!! The value should only be accessed inside async blocks !!! */
    private var isDemoModeAvailable = false

    /** !!! The value should only be accessed inside async blocks !!! */
    private var isDemoModeEnabled = false

    private val isDemoModeEnabledKey = "AppDemoComponent-isDemoModeEnabledKey"

    //endregion

    //region AppDemoComponentInterface

    override fun enableAppDemoMode() {
        async { runEnableAppDemoMode(this) }
    }

    override fun disableAppDemoMode() {
        async { runDisableAppDemoMode(this) }
    }

    override fun setDemoModeAvailable() {
        async { runSetDemoModeAvailable(this) }
    }

    override fun setDemoModeUnavailable() {
        async { runSetDemoModeUnavailable(this) }
    }

    /**
     * The promise is returned at once and is completed later, when the queued block reads the
     * flag, so callers must wait on it.
     */
    override fun isDemoModeEnabled(): Promise<Boolean, Exception, Unit> {
        val promise = Promise<Boolean, Exception, Unit>()
        async { runIsDemoModeEnabled(this, promise) }
        return promise
    }

    //endregion

    //region AppDemoConfigurationInterface

    override fun setLocation(point: GeoPoint?) {
        async { runSetLocation(point, this) }
    }

    //endregion

    //region Constructor

    init {
        async { runInit(this) }
    }

    //endregion

    //region Implementation

    private fun runInit(component: AppDemoComponent) {
        // Defaults to false when nothing has been stored yet.
        component.isDemoModeEnabled = PreferenceStore.getBoolean(component.isDemoModeEnabledKey, false)
        component.setupDemoModeFromPreviousState()
        when {
            // Reports the restored flag, which can still be switched off later if availability
            // turns out false.
            component.isDemoModeEnabled -> component.appDemoModeAvailableObserver.appDemoModeEnabled()
            else -> component.appDemoModeAvailableObserver.appDemoModeDisabled()
        }
    }

    private fun AppDemoComponent.setupDemoModeFromPreviousState() {
        // waitForResult blocks this async block until the payment methods are known. A null value
        // is treated like having no matching card.
        val paymentMethods = paymentMethodsComponent.allPaymentMethods().waitForResult().value
        when {
            paymentMethods == null -> setDemoModeUnavailable()
            // Uses the same literal card number that AppDemoActivationComponent checks.
            paymentMethods.any { it.number == "7071260426386024" } -> setDemoModeAvailable()
            else -> setDemoModeUnavailable()
        }
    }

    private fun runIsDemoModeEnabled(component: AppDemoComponent, promise: Promise<Boolean, Exception, Unit>) {
        Logger2.log("[AppDemoComponent] [isDemoModeEnabled] ${component.isDemoModeEnabled}")
        promise.returnValue(component.isDemoModeEnabled)
    }

    private fun runEnableAppDemoMode(component: AppDemoComponent) {
        Logger2.log("[AppDemoComponent] [enableAppDemoMode]")
        component.isDemoModeEnabled = true
        // Also persists the flag, so the choice survives a restart and is picked up again by
        // runInit.
        component.setIsDemoModeEnabled(true)
        component.appDemoActivationInformer.informWillActivate()
    }

    private fun runDisableAppDemoMode(component: AppDemoComponent) {
        Logger2.log("[AppDemoComponent] [disableAppDemoMode]")
        component.isDemoModeEnabled = false
        component.setIsDemoModeEnabled(false)
        // Stops replay so that a point set through setLocation does not keep replaying after demo
        // mode ends.
        component.stopLocationReplay()
        component.appDemoActivationInformer.informWillDeactivate()
    }

    private fun runSetDemoModeAvailable(component: AppDemoComponent) {
        Logger2.log("[AppDemoComponent] [setDemoModeAvailable]")
        component.isDemoModeAvailable = true
        component.appDemoModeAvailableObserver.appDemoModeBecameAvailable()
    }

    private fun runSetDemoModeUnavailable(component: AppDemoComponent) {
        Logger2.log("[AppDemoComponent] [setDemoModeUnavailable]")
        component.isDemoModeAvailable = false
        component.appDemoModeAvailableObserver.appDemoModeBecameUnavailable()
        // Queues disableAppDemoMode, which clears and persists the flag, stops replay and informs
        // the informer.
        if (component.isDemoModeEnabled) {
            component.disableAppDemoMode()
        }
    }

    private fun AppDemoComponent.setIsDemoModeEnabled(isEnabled: Boolean) {
        isDemoModeEnabled = isEnabled
        PreferenceStore.putBoolean(isDemoModeEnabledKey, isEnabled)
    }

    private fun runSetLocation(point: GeoPoint?, component: AppDemoComponent) {
        when {
            // Passing a null point is how callers stop replay.
            point != null -> component.replayWithLocation(point)
            else -> component.stopLocationReplay()
        }
    }

    private fun AppDemoComponent.replayWithLocation(point: GeoPoint) {
        locationComponent.startLocationReplayFrom(LocationReplaySource(point), 1.0)
    }

    private fun AppDemoComponent.stopLocationReplay() {
        locationComponent.stopReplaying()
    }

    //endregion
}
