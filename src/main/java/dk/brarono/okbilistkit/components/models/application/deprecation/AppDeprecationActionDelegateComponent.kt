/*
 * Forwards block-check outcomes to the deprecation presenter.
 */
package dk.brarono.okbilistkit.components.models.application.deprecation

import deprecation.AppDeprecationPresenterContract
import deprecation.AppDeprecationScreen

public class AppDeprecationActionDelegateComponent(private val appDeprecationPresenter: AppDeprecationPresenterContract) :
    AppDeprecationActionDelegate {

    override fun handleDeprecation(deprecation: AppDeprecationScreen) {
        appDeprecationPresenter.present(deprecation)
    }

    override fun handleNonDeprecation(keepCurrent: Boolean) {
        // With keepCurrent true, a presented screen stays in place, but dismiss is still called
        // when nothing is presented.
        if (!keepCurrent || appDeprecationPresenter.currentlyPresentedAppDeprecation() == null) {
            appDeprecationPresenter.dismiss()
        }
    }
}
