/*
 * Backs the onboarding tasks entry in the messages list. On creation it subscribes to the
 * onboarding coordinator's status under its own key and copies the total and completed task counts
 * into the step-progress fields. A click opens the onboarding task list in a user-initiated
 * dialog. MessagesViewModel creates a new instance, and so a new subscription, for each messages
 * load.
 */
package shape.dk.okbil.pages.messages

import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import dk.brarono.okbilistkit.entities.messages.Message
import dk.brarono.sharedapplication.ui.dialog.DialogPriority
import app.util.date.ObserverKey
import navigation.DialogCategory
import app.ui.clicks.OnboardingStepsState
import shape.dk.okbil.library.DialogDaldaTraCreator
import shape.dk.okbil.pages.AnyNavigationViewModel
import shape.dk.okbil.pages.new_onboarding.OnboardingTaskListViewModel
import app.callbacks2.OnboardingTaskComponentDelegateInterface
import app.di.AppComponentFactory

class OnboadingMessageViewModel(private val message: Message? = null) :
    OnboardingStepsState {

    /**
     * The progress display always animates for this entry.
     */
    override val shouldAnimate: Boolean
        get() = true
    override val numberOfSteps: ObservableInt = ObservableInt()
    override val completedSteps: ObservableInt = ObservableInt()
    val headerText: ObservableField<String> = ObservableField()
    val descriptionText: ObservableField<String> = ObservableField()
    val date: ObservableField<String> = ObservableField()
    val isRead: ObservableField<Boolean> = ObservableField()

    private val observerKey: ObserverKey = ObserverKey()
    private val onboardingComponent: OnboardingTaskComponentDelegateInterface =
        AppComponentFactory.preferredPaymentCoordinator()

    init {
        this.onboardingComponent.refreshStatus(observerKey)
            .onMainNotification { response ->
                response?.let {
                    numberOfSteps.set(it.totalTasks)
                    completedSteps.set(it.completedTasks)
                }
            }
    }

    fun onMessageClicked(view: View) {
        val openOnboardingTaskList = AnyNavigationViewModel(DialogCategory.OnBoardingTasks)
        DialogDaldaTraCreator(
            DialogPriority.userInitiated,
            openOnboardingTaskList
        ).createNavigationControllerAndPresent(
            OnboardingTaskListViewModel(),
            true
        )
    }
}
