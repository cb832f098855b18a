package dk.brarono.okbilistkit.components.models.application.deprecation

import appdeprecation.AppDeprecationPresenter
import appdeprecation.AppDeprecationScreen

public class AppDeprecationActionDelegateComponent(private val appDeprecationPresenter: AppDeprecationPresenter) :
    AppDeprecationActionDelegate {

    override fun handleDeprecation(deprecation: AppDeprecationScreen) {
        appDeprecationPresenter.present(deprecation)
    }

    override fun handleNonDeprecation(keepCurrent: Boolean) {
        // With keepCurrent true, dismiss runs only when the presenter reports nothing currently
        // presented.
        if (!keepCurrent || appDeprecationPresenter.currentlyPresentedAppDeprecation() == null) {
            appDeprecationPresenter.dismiss()
        }
    }
}
