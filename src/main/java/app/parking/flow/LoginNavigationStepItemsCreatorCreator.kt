/*
 * Serves as the creator of login navigation step items by returning OnboardingPageComponent built
 * from the given login reason on every call.
 */
package app.parking.flow

import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationItemsCreatorProtocol
import dk.brarono.okbilistkit.components.models.user.login.LoginNavigationStepItemsCreatorCreatorProtocol
import dk.brarono.okbilistkit.entities.user.LoginReason

class LoginNavigationStepItemsCreatorCreator : LoginNavigationStepItemsCreatorCreatorProtocol {
    override fun createLoginNavigationStepsItemsCreator(loginReason: LoginReason): LoginNavigationItemsCreatorProtocol {
        return OnboardingPageComponent(loginReason)
    }
}
