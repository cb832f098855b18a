/*
 * Backs the demo menu screen by copying the demo-mode flag into two bindable fields. It turns
 * switch taps into enable or disable calls on the app demo component, and it turns location taps
 * into a navigation to DemoSearchActivity.
 */
package shape.dk.okbil.pages.app_demo

import android.view.View

import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.ObservableBoolean

import dk.brarono.okarrivalkit.R
import dk.brarono.okbilistkit.components.models.application.demo.AppDemoComponentInterface

import app.navigation.ActivityNavigator
import app.di.AppComponentFactory

class AppDemoMenuViewModel(private val activityStarter: ActivityNavigator) {

    @JvmField
    var switchCheckedInitial : ObservableBoolean = ObservableBoolean(false)
    @JvmField
    var locationAvailibility : ObservableBoolean = ObservableBoolean(false)
    var appDemoComponent : AppDemoComponentInterface = AppComponentFactory.instance.appDemoComponent()

    init {
        // Both fields follow every value the flag emits, so the switch and the location entry stay
        // in step with the component's state.
        appDemoComponent.isDemoModeEnabled().onMainValue {
            onDemoModeChanged(it)
        }
    }

    private fun onDemoModeChanged(demoMode: Boolean) {
        switchCheckedInitial.set(demoMode)
        locationAvailibility.set(demoMode)
    }

    private fun setAppDemoMode(isDemoModeEnabled: Boolean) {
        if (isDemoModeEnabled) {
            appDemoComponent.enableAppDemoMode()
        }
        else {
            appDemoComponent.disableAppDemoMode()
        }
    }

    fun switchPressed(view: View) {
        // Reads isChecked after the tap has already toggled it, so the new position decides
        // between enable and disable.
        val switch = view as SwitchCompat
        setAppDemoMode(switch.isChecked)
    }

    fun onLocationPressed(view: View) {
        // The 100 is the same request code that DemoActivity.onActivityResult checks before
        // closing the menu.
        activityStarter.goToActivity(DemoSearchActivity.getIntentContext(view.context), R.anim.in_from_right_no_bounce, R.anim.stay, 100)
    }
}
