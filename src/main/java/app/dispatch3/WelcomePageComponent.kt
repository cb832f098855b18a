/*
 * Supplies the welcome page chosen by a PageSelectionProvider and reports a chosen page to an
 * OnboardingCompletionHandler. selectedPage is a getter, so each read starts a new async lookup,
 * while selectPage returns its own promise and resolves it from inside async.
 */
package app.dispatch3

import dk.brarono.componentkit2.Component
import dk.brarono.componentkit2.Promise
import dk.brarono.okbilistkit.components.models.onboarding.OnboardingFlowPage
import onboarding2.OnboardingCompletionHandler
import onboarding2.PageSelectionProvider
import java.io.IOException

internal class WelcomePageComponent(
    val onboardingWelcomePageProvider: PageSelectionProvider,
    val pageRepository: OnboardingCompletionHandler
) : Component(), WelcomePageProtocol {

    override val selectedPage: Promise<OnboardingFlowPage, IOException, Unit>
        get() =
            async { _ ->
                val selectedPage = onboardingWelcomePageProvider.selectedPage().waitForResult().value

                // A null page fails the promise with a message-less IOException instead of
                // resolving with null.
                if (selectedPage == null) {
                    error(IOException())
                } else {
                    success(selectedPage)
                }
            }

    /**
     * Resolves with null once the page repository has taken the page (completed).
     */
    override fun selectPage(page: OnboardingFlowPage): Promise<Void?, IOException, Unit> =
            Promise<Void?, IOException, Unit>().also { promise ->
                async {
                    // completed is called before resolve, so the caller's promise resolves only
                    // after the handler has been given the page.
                    pageRepository.completed(page)
                    promise.resolve(null)
                }
            }
}
