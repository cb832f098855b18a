package app.find.state

import android.graphics.Color
import app.bootstrap.AppState
import app.components.AppModeComponent
import app.components.ContactPhoneComponent
import app.components.DemoModeComponent
import app.components.FlagStatusComponent
import app.components.PaymentMethodViewModel
import app.components.SelectionViewModel
import app.components.ThemeComponent
import app.components.ToggleViewModel
import dk.brarono.componentkit2.Result
import dk.brarono.componentkit2.functions.Consumer
import dk.brarono.okarrivalkit.R
import dk.brarono.sharedapplication.AppKind
import features.FeatureState
import shape.dk.okbil.CustomApplication
import timber.log.Timber

/**
 * One Consumer type for several notification sources: the constructor used fixes the kind, and
 * consume hands the value to the matching target. The feature components are told the kind of app
 * (kinds 1 to 4) or the available OK card types (kinds 5 and 6); every row, tab and switch they
 * publish is ENABLED for both kinds of app, as app.components.CallbackDispatcher does for
 * ThemeComponent. Kinds 6 (the app kind as a Result), 7 and 8 do what consumers.ComponentConsumer does
 * for them (its cases 28, 29, 27), kinds 9 and 10 and ContactPhoneComponent's app kind what
 * CallbackDispatcher does (its cases 2, 0, 1): those two dispatchers can't compile (their other cases
 * call static helpers that no class has), so the feature components are pointed here.
 */
class ConsumerDispatcher<T> private constructor(private val kind: Int, private val target: Any) : Consumer<T> {

    /**
     * The demo mode setting read at the app's start, written to the log.
     */
    constructor(application: CustomApplication) : this(0, application)

    constructor(component: DemoModeComponent) : this(1, component)

    constructor(component: FlagStatusComponent) : this(2, component)

    constructor(component: SelectionViewModel) : this(3, component)

    constructor(component: SettingsState) : this(4, component)

    constructor(component: ContactPhoneComponent) : this(5, component)

    /**
     * Both of the view model's sources: the kind of app (a Result) and the available OK card types.
     */
    constructor(component: PaymentMethodViewModel) : this(6, component)

    constructor(component: ToggleViewModel) : this(7, component)

    constructor(component: ActiveStateComponent) : this(8, component)

    constructor(component: ThemeComponent) : this(9, component)

    constructor(component: AppModeComponent) : this(10, component)

    override fun consume(value: T) {
        when (kind) {
            0 -> Timber.d("[CustomApplication] demo mode enabled: $value")
            1 -> {
                val component = target as DemoModeComponent
                synchronized(component) {
                    if (value is AppKind) {
                        component.consumerState = FeatureState.ENABLED
                        component.businessState = FeatureState.ENABLED
                        component.nfcState = FeatureState.ENABLED
                        component.qrState = FeatureState.ENABLED
                        component.popoverState = FeatureState.ENABLED
                        // The settings page's contact number, as ContactPhoneComponent.applyMode chooses it.
                        component.label = AppState.appContext.getString(
                            if (value == AppKind.consumer) R.string.ok_consumer_phone_number else R.string.ok_business_phone_number
                        )
                    }
                    component.invalidate()
                }
            }
            2 -> {
                val component = target as FlagStatusComponent
                synchronized(component) {
                    if (value is AppKind) {
                        component.loggedIn = true
                        component.onboarded = true
                    }
                    component.invalidate()
                }
            }
            3 -> {
                val component = target as SelectionViewModel
                synchronized(component) {
                    if (value is AppKind) {
                        component.accessible = true
                        component.visible = true
                        component.highlighted = true
                    }
                    component.invalidate()
                }
            }
            4 -> {
                val component = target as SettingsState
                synchronized(component) {
                    if (value is AppKind) component.state = FeatureState.ENABLED
                    component.invalidate()
                }
            }
            5 -> {
                val component = target as ContactPhoneComponent
                synchronized(component) {
                    if (value is AppKind) component.mode = value else component.showConsumerPhone = true
                    component.applyMode()
                }
            }
            6 -> {
                val component = target as PaymentMethodViewModel
                if (value is Result<*, *>) {
                    // Only a successful result that carries a value changes the mode.
                    val appKind = value.value
                    if (value.resultType == Result.ResultType.SUCCESS && appKind != null) {
                        synchronized(component) { component.appMode = appKind as AppKind }
                        component.applyAppMode()
                    }
                } else {
                    synchronized(component) { component.consumerFlag = true }
                    component.applyAppMode()
                }
            }
            7 -> {
                val component = target as ToggleViewModel
                synchronized(component) {
                    when (value as AppKind) {
                        AppKind.consumer -> component.enabled = true
                        AppKind.business -> component.enabled = false
                    }
                }
                component.invalidate()
            }
            8 -> {
                val component = target as ActiveStateComponent
                synchronized(component) {
                    // Business leaves active as it was.
                    if (value == AppKind.consumer) component.active = true
                    component.invalidate()
                }
            }
            9 -> {
                val component = target as ThemeComponent
                synchronized(component) {
                    // Both kinds enable all four feature states; only the two colours differ.
                    when (value as AppKind) {
                        AppKind.consumer -> {
                            component.primaryColor = Color.parseColor("#FFFFFF")
                            component.secondaryColor = Color.parseColor("#000000")
                        }
                        AppKind.business -> {
                            component.primaryColor = Color.parseColor("#00034A")
                            component.secondaryColor = Color.parseColor("#8284AB")
                        }
                    }
                    component.firstState = FeatureState.ENABLED
                    component.secondState = FeatureState.ENABLED
                    component.thirdState = FeatureState.ENABLED
                    component.fourthState = FeatureState.ENABLED
                    component.invalidate()
                }
            }
            10 -> {
                val component = target as AppModeComponent
                synchronized(component) {
                    when (value as AppKind) {
                        AppKind.consumer -> component.consumerMode = true
                        AppKind.business -> component.consumerMode = false
                    }
                    component.invalidate()
                }
            }
        }
    }
}
