package shape.dk.okbil.pages.new_onboarding.components.page

import dk.brarono.componentkit2.Promise

/**
 * Drives the onboarding login card: whether to show it, recording its dismissal, and starting the
 * login dialog.
 */
interface OnboardingLoginPageComponentProtocol {
    /**
     * Consumers dismissed the login selection card so insure also that it is not shown again when user relaunches app
     */
    fun dismissedLoginPromptCard()

    /**
     * Presents the login flow in a dialog. The promise returns false when the login succeeds and true on error.
     */
    fun login(): Promise<Boolean, Exception, Unit>

    /**
     * @return Promise that is notified with true if login card view needs to be shown/on screen now, false otherwise.
     */
    fun shouldShowOnboardingLoginPromptCardView(): Promise<Unit, Exception, Boolean>
}
