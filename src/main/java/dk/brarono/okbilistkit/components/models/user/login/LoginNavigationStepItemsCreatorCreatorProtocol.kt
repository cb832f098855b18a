/*
 * Declares a factory that builds the login navigation step items creator for a given LoginReason.
 */
package dk.brarono.okbilistkit.components.models.user.login

import dk.brarono.okbilistkit.entities.user.LoginReason

interface LoginNavigationStepItemsCreatorCreatorProtocol {
    fun createLoginNavigationStepsItemsCreator(loginReason: LoginReason): LoginNavigationItemsCreatorProtocol
}
